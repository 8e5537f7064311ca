/*
 * Reads app settings stored as JSON strings in common preferences (customer_service,
 * export_config_new, addition_param, vip_guide_config, refund_enter_config) and maps them to beans
 * with Gson or org.json. Every call parses the string again. Read failures are swallowed, so each
 * lookup returns null or false for a missing value and a malformed one alike.
 * setupCustomerServiceButton and showPayProtocolThen build on these lookups: the first drives a
 * layout from the position-5 customer-service entry, and the second gates a caller's action behind
 * the pay_protocol_alert dialog.
 */
package app.link;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog.ComboHitV2Dialog;
import app.dialog.ConfirmDialog2;
import app.core.EventBus;
import app.helper.NumberUtil;
import app.util.R;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.pop.CustomerServicePop;
import cn.misatix.data.http.core.bean.other.AdditionConfigBean;
import cn.misatix.data.http.core.bean.other.CustomerServiceBean;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.RefundConfigBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.ShowCustomServiceEvent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import listener.ViewClickListener;

public class AppConfigHelper {

    /**
     * Concatenates a random number, the current time in milliseconds and a second random number
     * with no separator, so the parts cannot be split back out of the key.
     */
    public static String buildTraceKey() {
        return String.valueOf(NumberUtil.randomNumber()) + String.valueOf(System.currentTimeMillis()) + String.valueOf(NumberUtil.randomNumber());
    }

    /**
     * Returns the first entry item whose position equals type. An empty stored string makes Gson
     * return null, and the null bean then throws inside the try, so that case ends in null just
     * like malformed JSON.
     */
    public static CustomerServiceBean.ServiceConfigBean getCustomerServiceEntry(int type) {
        String str = (String) SPCommonUtil.get("customer_service", "");
        CustomerServiceBean bean = null;
        try {
            bean = new Gson().fromJson(str, CustomerServiceBean.class);
            List<CustomerServiceBean.ServiceConfigBean> entry = bean.getEntry();
            for (CustomerServiceBean.ServiceConfigBean bean1 : entry) {
                if (bean1.getPosition() == type) {
                    return bean1;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Same scan as getCustomerServiceEntry over the same stored JSON, but through the way list, so
     * one position can match different items in the two lists.
     */
    public static CustomerServiceBean.ServiceConfigBean getCustomerServiceWay(int type) {
        String str = (String) SPCommonUtil.get("customer_service", "");
        CustomerServiceBean bean = null;
        try {
            bean = new Gson().fromJson(str, CustomerServiceBean.class);
            List<CustomerServiceBean.ServiceConfigBean> entry = bean.getWay();
            for (CustomerServiceBean.ServiceConfigBean bean1 : entry) {
                if (bean1.getPosition() == type) {
                    return bean1;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Null when the stored string is empty (Gson yields null) or cannot be parsed.
     */
    public static ExportConfigNewBean getExportConfig() {
        final String exportConfigStr = (String) SPCommonUtil.get("export_config_new", "");
        ExportConfigNewBean exportConfigNew = null;
        try {
            exportConfigNew = new Gson().fromJson(exportConfigStr, ExportConfigNewBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exportConfigNew;
    }


    /**
     * Returns before anything else when the layout has no rl_customer_service view, so the title
     * is then left untouched too.
     */
    public static void setupCustomerServiceButton(BaseActivity activity) {
        View customerLayout = activity.findViewById(R.id.rl_customer_service);
        if (customerLayout == null) {
            return;
        }

        final CustomerServiceBean.ServiceConfigBean bean = getCustomerServiceEntry(5);
        // Visible only when the position-5 entry exists with is_show true; otherwise GONE.
        boolean enabled = isCustomerServiceShown(5);
        customerLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        customerLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The click posts an event with the activity and the entry's show text; whatever
                // subscribes on the EventBus decides what to show.
                EventBus.getInstance().post(new ShowCustomServiceEvent(activity, bean.getShow_text()));
            }
        });

        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_service_float_title);
        if (tvTitle != null && bean != null) {
            tvTitle.setText(bean.getShow_text());
        }
    }

    /**
     * Returns the matched entry item's is_show flag, and false when no item has this position or
     * the stored JSON cannot be read.
     */
    public static boolean isCustomerServiceShown(int type) {
        String str = (String) SPCommonUtil.get("customer_service", "");
        CustomerServiceBean bean = null;
        try {
            bean = new Gson().fromJson(str, CustomerServiceBean.class);
            List<CustomerServiceBean.ServiceConfigBean> entry = bean.getEntry();
            for (CustomerServiceBean.ServiceConfigBean bean1 : entry) {
                if (bean1.getPosition() == type) {
                    return bean1.isIs_show();
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * retention_user_time is stored in seconds and returned in milliseconds: 30 gives 30000. A
     * missing key gives 0 through optLong, and an empty or malformed string throws JSONException
     * before delay changes, so both cases return 0.
     */
    public static long getRetentionTimeMillis() {
        long delay = 0;
        String str = (String) SPCommonUtil.get("addition_param", "");
        try {
            JSONObject root = new JSONObject(str);
            delay = root.optLong("retention_user_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return delay * 1000;
    }

    /**
     * The key picks one nested object of addition_param; getJSONObject throws when it is absent or
     * not an object, and the catch turns that into null. The nested object is turned back into a
     * string so Gson can map it onto the bean.
     */
    public static AdditionConfigBean getAdditionConfig(String key) {
        String configStr = (String) SPCommonUtil.get("addition_param", "");
        try {
            JSONObject jsonObject = new JSONObject(configStr);
            JSONObject entry = jsonObject.getJSONObject(key);
            AdditionConfigBean additionConfigBean = new Gson().fromJson(entry.toString(), AdditionConfigBean.class);
            return additionConfigBean;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * vip_guide_config holds a JSON array, and the first element with a matching position wins. An
     * empty stored string gives a null list, the loop then throws, and the catch returns null.
     */
    public static VipGuideConfigBean getVipGuideConfig(int position) {
        String configStr = (String) SPCommonUtil.get("vip_guide_config", "");
        try {
            List<VipGuideConfigBean> configList = new Gson().fromJson(configStr,
                    new TypeToken<ArrayList<VipGuideConfigBean>>() {
                    }.getType());
            for (VipGuideConfigBean bean : configList) {
                if (bean.getPosition() == position) {
                    new Gson().toJson(bean);
                    return bean;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Reads the feedbackPage_refund object of refund_enter_config, while getMyPageRefundConfig
     * reads myPage_refund from the same string; either gives null when its object is missing or
     * the JSON is unreadable.
     */
    public static RefundConfigBean getFeedbackRefundConfig() {
        String configStr = (String) SPCommonUtil.get("refund_enter_config", "");
        try {
            JSONObject jsonObj = new JSONObject(configStr);
            JSONObject entry = jsonObj.getJSONObject("feedbackPage_refund");
            RefundConfigBean refundConfigBean = new Gson().fromJson(entry.toString(), RefundConfigBean.class);
            return refundConfigBean;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static RefundConfigBean getMyPageRefundConfig() {
        String configStr = (String) SPCommonUtil.get("refund_enter_config", "");
        try {
            JSONObject jsonObj = new JSONObject(configStr);
            JSONObject entry = jsonObj.getJSONObject("myPage_refund");
            RefundConfigBean refundConfigBean = new Gson().fromJson(entry.toString(), RefundConfigBean.class);
            return refundConfigBean;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The action runs at once when pay_protocol_alert is missing or its is_show is anything but 1.
     */
    public static void showPayProtocolThen(Context context, Runnable runnable) {
        AdditionConfigBean config = AppConfigHelper.getAdditionConfig("pay_protocol_alert");
        if (config == null || config.getIs_show() != 1) {
            runnable.run();
            return;
        }

        ComboHitV2Dialog dialog = new ComboHitV2Dialog(context);
        dialog.bindConfig(config);
        // The runnable is referenced only from onConfirm, so once the dialog is shown the action
        // waits on the user confirming.
        dialog.setListener(new ComboHitV2Dialog.ComboHitV2Listener() {
            @Override
            public void onConfirm() {
                runnable.run();
            }
        });
        dialog.show();
    }

    /**
     * 显示自定义对话框
     *
     * @param activity    所属Activity
     * @param title       标题
     * @param content     内容
     * @param buttonTitle 按钮标题
     */
    public static void showCustomDialog(BaseActivity activity, String title, String content, String buttonTitle) {
        // The button listener only dismisses the dialog; nothing is reported back to the caller.
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        // The texts are set before show().
        dialog.setTitle(title).setContent(content).setButtonText(buttonTitle).setListener(dialog::dismiss);
        dialog.show();
    }

    /**
     * 显示客服弹窗
     *
     * @param activity    所属Activity
     * @param title       标题
     * @param content     内容
     * @param buttonTitle 按钮标题
     */
    public static void showCustomerServicePop(BaseActivity activity, String title, String content, String buttonTitle) {
        // A new pop is built on each call and no reference to it is kept here.
        CustomerServicePop pop = new CustomerServicePop(activity, title, content, buttonTitle);
        pop.prepare();
        pop.showPopup();
    }
}
