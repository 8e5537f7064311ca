/*
 * Shows a drop-down filter popup where the user either taps one of four preset range rows or picks
 * a custom start day and end day and then confirms. The two date pickers are built on the first
 * tap of their labels and write into startTime and endTime, which the confirm button checks before
 * sending them to TimeSelectListener.onTimeSelected. Each choice shows its own row's indicator,
 * gives its label the select color, greys the other rows and dismisses the popup. It then calls
 * the listener's dismiss() before delivering the result. Preset rows send only an integer code
 * through onQuickRangeSelected and blank the two date labels.
 */
package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppHelper;
import app.helper.BoldToast;

import picker.DatePickerBuilder;

import pickerview.DatePickerDialog2;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import res.R;

import cn.misatix.data.http.core.utils.DateUtil;

public class FilteNewTimeSelectDatepicker extends BasePopupWindow {
    public Context context;

    public View contentView;

    /**
     * Holds the same reference as the constructor's timeSelectListener parameter, but the click
     * handlers call through that captured parameter, so assigning this field later does not change
     * who gets notified.
     */
    public FilteNewTimeSelectDatepicker.TimeSelectListener listener;
    /**
     * Start of the custom range in epoch milliseconds, stored as the day start of the picked date.
     * It stays 0 until a start day is picked, and the confirm button rejects 0.
     */
    public long startTime = 0;
    /**
     * End of the custom range in epoch milliseconds. It defaults to the moment of construction, so
     * a range can be confirmed without an end pick. An end pick replaces it with the value from
     * AppHelper.getDayEndMillis.
     */
    public long endTime = System.currentTimeMillis();

    public TextView startTimeView;
    public TextView endTimeView;

    /**
     * Each builder is created on the first tap of its label and reused after that, so each popup
     * instance builds at most one start picker and one end picker.
     */
    public DatePickerBuilder startTimePicker;
    public DatePickerBuilder endTimePicker;

    /**
     * The dialogs built from the builders stay null until their label is first tapped.
     */
    public DatePickerDialog2 startPickerPopup;
    public DatePickerDialog2 endPickerPopup;

    

    /**
     * Reports the content view's measured width, which Android leaves at 0 until the layout has
     * been measured.
     */
    @Override
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }
    

    public FilteNewTimeSelectDatepicker(Context pContext, FilteNewTimeSelectDatepicker.TimeSelectListener timeSelectListener) {
        super(pContext);

        // The inflated layout must contain every id looked up below. Otherwise findViewById
        // returns null and the later setText or setOnClickListener call throws.
        contentView = createPopupById(R.layout.layout_new_filter_time_popupwindow);
        setContentView(contentView);

        this.context = pContext;

        this.listener = timeSelectListener;

        startTimeView = contentView.findViewById(R.id.tv_starttime);
        endTimeView = contentView.findViewById(R.id.tv_endtime);
        Button sureSelectTime = contentView.findViewById(R.id.btn_time_sure);

        ImageView iv_filter_all = contentView.findViewById(R.id.iv_filter_all_chose);
        ImageView iv_filter_7days = contentView.findViewById(R.id.iv_filter_7days_chose);
        ImageView iv_filter_onemonth = contentView.findViewById(R.id.iv_filter_onemonth_chose);
        ImageView iv_filter_oneyear = contentView.findViewById(R.id.iv_filter_oneyear_chose);
        ImageView iv_filter_diy = contentView.findViewById(R.id.iv_filter_diy_chose);

        TextView tv_filter_all = contentView.findViewById(R.id.tv_filter_all_chose);
        TextView tv_filter_7days = contentView.findViewById(R.id.tv_filter_7days_chose);
        TextView tv_filter_onemonth = contentView.findViewById(R.id.tv_filter_onemonth_chose);
        TextView tv_filter_oneyear = contentView.findViewById(R.id.tv_filter_oneyear_chose);
        TextView tv_filter_diy = contentView.findViewById(R.id.tv_filter_diy_chose);

        // At first only the all-range label is given the select color. The other labels keep
        // whatever color the layout gives them until a row is tapped.
        tv_filter_all.setTextColor(context.getResources().getColor(R.color.text_piceker_select));

        //start time selected
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startTimePicker == null) {
                    //time picker
                    startTimePicker = new DatePickerBuilder(context, (date, v) -> {
                        // A start day whose day start lies after endTime is rejected. On rejection
                        // the toast shows and neither the label nor startTime changes, so an
                        // earlier valid start stays in force.
                        if (AppHelper.getDayStartMillis(date) > endTime) {
                            BoldToast.showBoldToast("请选择正确的自定义时间");
                            return;
                        }
                        // The label shows the picked date, while startTime stores the normalized
                        // day start from AppHelper rather than the raw picked instant.
                        startTimeView.setText(DateUtil.formatDate(date.getTime()));
                        startTime = AppHelper.getDayStartMillis(date);
                    });

                    startPickerPopup = startTimePicker.build();

                }
                // show() is called only while getDialog() returns null. Otherwise the tap does
                // nothing.
                if (startPickerPopup.getDialog() == null) {
                    startPickerPopup.show();
                }
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (endTimePicker == null) {
                    //time picker
                    endTimePicker = new DatePickerBuilder(context, (date, v) -> {
                        // The picked date is compared raw against startTime, which is already a
                        // day start, so any time on the start day passes. A later start pick is
                        // compared with endTime in the start picker.
                        if (date.getTime() < startTime) {
                            BoldToast.showBoldToast("请选择正确的最晚时间");
                            return;
                        }

                        endTimeView.setText(DateUtil.formatDate(date.getTime()));
                        // endTime stores the value AppHelper gives for the end of the picked day,
                        // not the picked instant, so the range reaches past the picked time on
                        // that day.
                        endTime = AppHelper.getDayEndMillis(date);
                    });

                    endPickerPopup = endTimePicker.build();

                }

                if (endPickerPopup.getDialog() == null) {
                    endPickerPopup.show();
                }
            }
        });

        sureSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // endTime starts at the construction time and is only replaced by picks, so in
                // practice this check fails only when no start day has been picked.
                if (startTime == 0 || endTime == 0) {
                    BoldToast.showBoldToast("请选择正确的自定义时间");
                    return;
                }

                // The rows are restyled after dismiss(). This still matters because the same views
                // are shown again the next time this popup instance opens.
                dismiss();
                iv_filter_all.setVisibility(View.GONE);
                iv_filter_7days.setVisibility(View.GONE);
                iv_filter_onemonth.setVisibility(View.GONE);
                iv_filter_oneyear.setVisibility(View.GONE);
                iv_filter_diy.setVisibility(View.VISIBLE);

                tv_filter_all.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_7days.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_onemonth.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_oneyear.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_diy.setTextColor(context.getResources().getColor(R.color.text_piceker_select));

                // The listener gets dismiss() first and then the range: startTime as a day start,
                // and endTime as a day end or the construction moment.
                if (timeSelectListener != null) {
                    timeSelectListener.dismiss();
                    timeSelectListener.onTimeSelected(startTime, endTime);
                }
            }
        });

        // Every preset row follows the same steps. It shows only its own indicator, colors only
        // its own label as selected, blanks both date labels, dismisses, and then notifies the
        // listener with its own code.
        contentView.findViewById(R.id.rl_time_filter_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_filter_all.setVisibility(View.VISIBLE);
                iv_filter_7days.setVisibility(View.GONE);
                iv_filter_onemonth.setVisibility(View.GONE);
                iv_filter_oneyear.setVisibility(View.GONE);
                iv_filter_diy.setVisibility(View.GONE);

                tv_filter_all.setTextColor(context.getResources().getColor(R.color.text_piceker_select));
                tv_filter_7days.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_onemonth.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_oneyear.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_diy.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));

                // Only the labels are blanked. startTime and endTime keep their last values, so a
                // custom range confirmed later without new picks sends those earlier values.
                clearTimeTexts();

                dismiss();

                if (timeSelectListener != null) {
                    timeSelectListener.dismiss();
                    // The preset rows pass the distinct codes 2022001 to 2022004 in row order, and
                    // a listener must match these exact values.
                    timeSelectListener.onQuickRangeSelected(2022001);
                }
            }
        });

        // Same steps as the all-range row, with the seven-days row selected and code 2022002.
        contentView.findViewById(R.id.rl_time_filter_7days).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_filter_all.setVisibility(View.GONE);
                iv_filter_7days.setVisibility(View.VISIBLE);
                iv_filter_onemonth.setVisibility(View.GONE);
                iv_filter_oneyear.setVisibility(View.GONE);
                iv_filter_diy.setVisibility(View.GONE);

                tv_filter_all.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_7days.setTextColor(context.getResources().getColor(R.color.text_piceker_select));
                tv_filter_onemonth.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_oneyear.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_diy.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));

                clearTimeTexts();

                dismiss();

                if (timeSelectListener != null) {
                    timeSelectListener.dismiss();
                    timeSelectListener.onQuickRangeSelected(2022002);
                }
            }
        });

        // Same steps again, with the one-month row selected and code 2022003.
        contentView.findViewById(R.id.rl_time_filter_onemonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_filter_all.setVisibility(View.GONE);
                iv_filter_7days.setVisibility(View.GONE);
                iv_filter_onemonth.setVisibility(View.VISIBLE);
                iv_filter_oneyear.setVisibility(View.GONE);
                iv_filter_diy.setVisibility(View.GONE);

                tv_filter_all.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_7days.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_onemonth.setTextColor(context.getResources().getColor(R.color.text_piceker_select));
                tv_filter_oneyear.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_diy.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));

                clearTimeTexts();

                dismiss();

                if (timeSelectListener != null) {
                    timeSelectListener.dismiss();
                    timeSelectListener.onQuickRangeSelected(2022003);
                }
            }
        });

        // Last preset row, with code 2022004. It restyles exactly like the rows above it.
        contentView.findViewById(R.id.rl_time_filter_oneyear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_filter_all.setVisibility(View.GONE);
                iv_filter_7days.setVisibility(View.GONE);
                iv_filter_onemonth.setVisibility(View.GONE);
                iv_filter_oneyear.setVisibility(View.VISIBLE);
                iv_filter_diy.setVisibility(View.GONE);

                tv_filter_all.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_7days.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_onemonth.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
                tv_filter_oneyear.setTextColor(context.getResources().getColor(R.color.text_piceker_select));
                tv_filter_diy.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));

                clearTimeTexts();

                dismiss();

                if (timeSelectListener != null) {
                    timeSelectListener.dismiss();
                    timeSelectListener.onQuickRangeSelected(2022004);
                }
            }
        });

    }

    /**
     * Blanks both date labels without touching startTime or endTime. Each of the four preset rows
     * calls it before dismissing.
     */
    public final void clearTimeTexts() {
        endTimeView.setText("");
        startTimeView.setText("");
    }


    /**
     * Multiplies dp by the screen density and adds 0.5 before truncating, so positive results
     * round to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28. Negative inputs
     * truncate toward zero instead, so -3 dp at density 1 gives -2.
     */
    public final int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }


    /**
     * The dismiss animation slides the popup up out of view, and the show animation slides it down
     * from the top. Both are built with AnimationHelper translation configs.
     */
    @Override
    public Animation onCreateDismissAnimation() {

        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP).toDismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow();
    }


    /**
     * When a listener is set, dismiss() always comes first. It is followed by exactly one of
     * onTimeSelected from the confirm button or onQuickRangeSelected from a preset row.
     */
    public interface TimeSelectListener {
        void onTimeSelected(long startTime, long endTime);

        void onQuickRangeSelected(int rangeType);

        void dismiss();
    }
}
