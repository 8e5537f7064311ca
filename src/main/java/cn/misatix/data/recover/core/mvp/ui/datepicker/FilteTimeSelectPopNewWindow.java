/*
 * A popup that slides down from the top and lets the user choose a time filter: no limit, seven
 * days, one month, one year, or a custom start and end date picked through two DatePickerDialogs.
 * Each quick row marks itself as the selected row, clears any custom dates and reports an integer
 * code through FilterListener.onQuickFilterSelected. The confirm button checks startTime and
 * endTime and reports them through onTimeSelected. The seven-day, month and year rows and both
 * date fields first read the "vip_filter_time" preference; when it is true and
 * SimplifyUtil.checkIsGoh() returns false, they open the VIP link instead. startTime and endTime
 * are shared by the date-set callbacks, the confirm button and clearTimeTexts.
 */
package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.BoldToast;
import app.helper.DateUtils;

import app.link.VipNavigator;

import app.res.R;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import java.util.Calendar;

import razerdp.basepopup.BasePopupWindow;

public class FilteTimeSelectPopNewWindow extends BasePopupWindow {
    public Context context;
    public FilterListener listener;
    public TextView startTimeView, endTimeView;
    /**
     * Zero means no custom start date has been chosen. The confirm button rejects a range while
     * either bound is still zero.
     */
    public long startTime = 0;
    /**
     * Defaults to zero like startTime and is reset to zero by clearTimeTexts.
     */
    public long endTime;
    public DatePickerDialog startDatePicker;
    public DatePickerDialog endDatePicker;
    public ImageView allIcon, sevenDaysIcon, oneMonthIcon, oneYearIcon, diyIcon;
    public TextView allText, sevenDaysText, oneMonthText, oneYearText, diyText;
    /**
     * The click handlers below pass the captured constructor argument tag, not this field, to the
     * VIP link. Because they use tag + "", a null tag becomes the text "null".
     */
    public String sourceTag;

    public FilteTimeSelectPopNewWindow(Context pContext, String tag, FilterListener listener) {
        super(pContext);
        this.context = pContext;
        this.listener = listener;

        this.sourceTag = tag;
        // Every view looked up below comes from this inflated layout. If an id is missing,
        // findViewById returns null and the first call on that field throws.
        View view = createPopupById(R.layout.layout_new_filter_time_popupwindow);
        setContentView(view);

        Button btnSure = view.findViewById(R.id.btn_time_sure);

        startTimeView = view.findViewById(R.id.tv_starttime);
        endTimeView = view.findViewById(R.id.tv_endtime);


        allIcon = view.findViewById(R.id.iv_filter_all_chose);
        sevenDaysIcon = view.findViewById(R.id.iv_filter_7days_chose);
        oneMonthIcon = view.findViewById(R.id.iv_filter_onemonth_chose);
        oneYearIcon = view.findViewById(R.id.iv_filter_oneyear_chose);
        diyIcon = view.findViewById(R.id.iv_filter_diy_chose);
        allText = view.findViewById(R.id.tv_filter_all_chose);
        sevenDaysText = view.findViewById(R.id.tv_filter_7days_chose);
        oneMonthText = view.findViewById(R.id.tv_filter_onemonth_chose);
        oneYearText = view.findViewById(R.id.tv_filter_oneyear_chose);
        diyText = view.findViewById(R.id.tv_filter_diy_chose);

        allText.setTextColor(context.getResources().getColor(R.color.text_piceker_select));

        // Must run after all icon and text fields are bound, because it touches each of them. It
        // also resets startTime and endTime to zero through clearTimeTexts.
        selectAllFilter();

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is unboxed to a primitive boolean. The default of false means
                // the VIP gate is off unless the preference was written as true.
                boolean vip_filter_type = (boolean) SPCommonUtil.get("vip_filter_time",false);
                if(!SimplifyUtil.checkIsGoh() && vip_filter_type) {
                    // The context is cast to BaseActivity here, so the popup must be built with
                    // such an activity, or this click throws ClassCastException.
                    VipNavigator.openVipLink((BaseActivity) context,tag+"");
                }else {
                    showStartDatePicker();
                }
            }
        });
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean vip_filter_type = (boolean) SPCommonUtil.get("vip_filter_time",false);
                if(!SimplifyUtil.checkIsGoh() && vip_filter_type) {
                    VipNavigator.openVipLink((BaseActivity) context,tag+"");
                }else {
                    showEndDatePicker();
                }
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both fields empty means no custom range was picked. The popup closes without any
                // callback and the current filter stays in effect.
                if (TextUtils.isEmpty(startTimeView.getText()) && TextUtils.isEmpty(endTimeView.getText())) {
                    dismiss();    //不选择返回
                    return;
                }


                // Catches a half-filled range. For example, if only a start date was picked,
                // startTime is set but endTime is still zero, so a toast is shown and the popup
                // stays open.
                if (startTime == 0 || endTime == 0) {
                    BoldToast.showBoldToast("请选择正确的自定义时间");
                    return;
                }
                //判断时间
                if (endTime < startTime) {
                    // Reached only when the end is strictly earlier. Equal values pass, so a range
                    // whose start and end fall on the same day is accepted.
                    BoldToast.showBoldToast("结束时间不能小于最早时间");
                    return;
                }

                // After closing, the marks switch to the custom row, so that row shows as selected
                // the next time the popup opens.
                dismiss();
                allIcon.setVisibility(View.GONE);
                sevenDaysIcon.setVisibility(View.GONE);
                oneMonthIcon.setVisibility(View.GONE);
                oneYearIcon.setVisibility(View.GONE);
                diyIcon.setVisibility(View.VISIBLE);

                allText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                sevenDaysText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                oneMonthText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                oneYearText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                diyText.setTextColor(context.getResources().getColor(R.color.text_piceker_select));

                if (listener != null) {
                    // The listener's dismiss is always called before the result callback, both
                    // here and in every quick row.
                    listener.dismiss();
                    listener.onTimeSelected(startTime, endTime);
                }


            }
        });
//        === 点击不限
        view.findViewById(R.id.rl_time_filter_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectAllFilter also clears the custom dates. A later confirm with empty fields
                // then just closes the popup instead of resending an old range.
                selectAllFilter();
                dismiss();

                if (listener != null) {
                    listener.dismiss();
                    // Quick rows report fixed codes: 2022001 for this row, and 2022002, 2022003
                    // and 2022004 for the seven-day, month and year rows. Any listener must handle
                    // these exact values.
                    listener.onQuickFilterSelected(2022001);
                }


            }
        });
//        === 点击7日
        view.findViewById(R.id.rl_time_filter_7days).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean vip_filter_type = (boolean) SPCommonUtil.get("vip_filter_time",false);
                if(!SimplifyUtil.checkIsGoh() && vip_filter_type) {
                    VipNavigator.openVipLink((BaseActivity) context,tag+"");
                }else {
                    allIcon.setVisibility(View.GONE);
                    sevenDaysIcon.setVisibility(View.VISIBLE);
                    oneMonthIcon.setVisibility(View.GONE);
                    oneYearIcon.setVisibility(View.GONE);
                    diyIcon.setVisibility(View.GONE);

                    allText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                    sevenDaysText.setTextColor(context.getResources().getColor(R.color.text_piceker_select));
                    oneMonthText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                    oneYearText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                    diyText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));

                    // Clearing drops any half-picked custom range, so that range cannot be sent
                    // later alongside the quick filter.
                    clearTimeTexts();
                    dismiss();

                    if (listener != null) {
                        listener.dismiss();
                        listener.onQuickFilterSelected(2022002);
                    }
                }


            }
        });
//        === 点击1月
        view.findViewById(R.id.rl_time_filter_onemonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        boolean vip_filter_type = (boolean) SPCommonUtil.get("vip_filter_time",false);
        if(!SimplifyUtil.checkIsGoh() && vip_filter_type) {
            VipNavigator.openVipLink((BaseActivity) context,tag+"");
        }else {
            allIcon.setVisibility(View.GONE);
            sevenDaysIcon.setVisibility(View.GONE);
            oneMonthIcon.setVisibility(View.VISIBLE);
            oneYearIcon.setVisibility(View.GONE);
            diyIcon.setVisibility(View.GONE);

            allText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
            sevenDaysText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
            oneMonthText.setTextColor(context.getResources().getColor(R.color.text_piceker_select));
            oneYearText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
            diyText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));

            // Same reset as in the seven-day row, done before closing and before the code is
            // reported.
            clearTimeTexts();
            dismiss();

            if (listener != null) {
                listener.dismiss();
                listener.onQuickFilterSelected(2022003);
            }
        }


            }
        });
//        === 点击1年
        view.findViewById(R.id.rl_time_filter_oneyear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean vip_filter_type = (boolean) SPCommonUtil.get("vip_filter_time",false);
                if(!SimplifyUtil.checkIsGoh() && vip_filter_type) {
                    VipNavigator.openVipLink((BaseActivity) context,tag+"");
                }else {
                    allIcon.setVisibility(View.GONE);
                    sevenDaysIcon.setVisibility(View.GONE);
                    oneMonthIcon.setVisibility(View.GONE);
                    oneYearIcon.setVisibility(View.VISIBLE);
                    diyIcon.setVisibility(View.GONE);

                    allText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                    sevenDaysText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                    oneMonthText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                    oneYearText.setTextColor(context.getResources().getColor(R.color.text_piceker_select));
                    diyText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));

                    // Same reset as in the other quick rows, done before closing and before the
                    // code is reported.
                    clearTimeTexts();
                    dismiss();

                    if (listener != null) {
                        listener.dismiss();
                        listener.onQuickFilterSelected(2022004);
                    }
        }


            }
        });
    }

    @Override
    public int getWidth() {
        // Uses the content view's measured width, which is zero until that view has been measured.
        return getContentView().getMeasuredWidth();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Moves the popup from its place up by one full parent height, so it slides out over the
        // top edge in 200 ms, slowing near the end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        return animation;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The mirror of the dismiss animation: it starts one parent height above and slides down
        // into place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        return animation;
    }

    /**
     * 清空开始和结束时间
     */
    public final void clearTimeTexts() {
        // Resetting the numbers matters as much as the text. The confirm button treats zero as
        // "not chosen", and the end picker compares new dates against startTime.
        endTimeView.setText("");
        startTimeView.setText("");
        startTime = 0;
        endTime = 0;
    }

    /**
     * 选择“不限”时间筛选
     */
    public final void selectAllFilter() {
        // Keeps the rule that exactly one row shows its check icon and the selected text color.
        allIcon.setVisibility(View.VISIBLE);
        sevenDaysIcon.setVisibility(View.GONE);
        oneMonthIcon.setVisibility(View.GONE);
        oneYearIcon.setVisibility(View.GONE);
        diyIcon.setVisibility(View.GONE);

        allText.setTextColor(context.getResources().getColor(R.color.text_piceker_select));
        sevenDaysText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
        oneMonthText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
        oneYearText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
        diyText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));

        // 在选择“不限”时清除之前的时间选择
        clearTimeTexts();
    }

    /**
     * The popup calls dismiss first, then exactly one of the two result methods. No callback is
     * made when confirm is pressed with both fields empty.
     */
    public interface FilterListener {
        void onTimeSelected(long startTime, long endTime);

        void onQuickFilterSelected(int filterType);

        void dismiss();
    }


    /**
     * Converts to pixels and rounds to the nearest integer by adding 0.5 before truncating. For
     * example, 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public final int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public final void showEndDatePicker() {
        if (context == null) {
            return;
        }

        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        // Today's date only seeds the dialog the first time it is built. Because the dialog is
        // then reused, later calls compute these values without using them.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        // 首次使用时创建对话框
        if (endDatePicker == null) {
            // Built once and kept in endDatePicker. Its callback reads the fields at the moment a
            // date is set, so it always compares against the current startTime.
            endDatePicker = new DatePickerDialog(context, R.style.dialog_date, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // monthOfYear is zero-based, so one is added, and month and day are
                    // zero-padded to two digits. For example, monthOfYear 2 and dayOfMonth 9 give
                    // "03" and "09", matching the yyyy-MM-dd pattern parsed next.
                    String time = year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0"
                            + (dayOfMonth) : (dayOfMonth));
                    // Turns the text into the millisecond value used in all start and end
                    // comparisons.
                    long timeMS = DateUtils.parseDateTime(time + "", "yyyy-MM-dd");
                    // A rejected date leaves the previous end text and endTime untouched. When no
                    // start is chosen, startTime is zero, so any end date that parses to a
                    // positive value passes.
                    if (timeMS < startTime) {
                        BoldToast.showBoldToast("结束时间不能小于最早时间");
                        return;
                    }
                    endTimeView.setText(time);
                    endTime = timeMS;
                }
            }, year, month, day);
        }


        // Acts as a toggle: calling this while the dialog is already open closes it instead.
        if (!endDatePicker.isShowing()) {
            endDatePicker.show();
            // The buttons are colored only after show(), because a dialog's buttons are created
            // when it is first shown.
            endDatePicker.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            endDatePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        } else {
            endDatePicker.dismiss();
        }
    }

    public final void showStartDatePicker() {
        if (context == null) {
            return;
        }

        // As in the end picker, today's date only seeds the dialog on its first creation.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        // 首次使用时创建对话框
        if (startDatePicker == null) {
            // Built once and reused. Each pick overwrites both the shown text and startTime.
            startDatePicker = new DatePickerDialog(context, R.style.dialog_date, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    String time = year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0"
                            + (dayOfMonth) : (dayOfMonth));
                    startTimeView.setText(time);
                    // The start is stored without comparing it to endTime. The confirm button
                    // applies the end-before-start check when the range is submitted.
                    startTime = DateUtils.parseDateTime(time + "", "yyyy-MM-dd");
                }
            }, year, month, day);
        }


        if (startDatePicker == null) {
            return;
        }
        // Works as the same toggle as the end picker, and the button colors are likewise set after
        // show().
        if (!startDatePicker.isShowing()) {
            startDatePicker.show();
            startDatePicker.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            startDatePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        } else {
            startDatePicker.dismiss();
        }
    }
}
