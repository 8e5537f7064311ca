/*
 * Shows a drop-down panel for filtering by date, with four preset rows (all, seven days, one
 * month, one year) and a custom range picked with two date dialogs. The public startTime and
 * endTime fields hold the custom range, with 0 meaning unset; the pickers fill them, and
 * clearTimeFilter and selectAll reset them. Each row handler updates the check icons and text
 * colors so that one row looks selected and dismisses the popup. It then calls the listener's
 * dismiss, followed by either onPresetSelected with a fixed code or onRangeSelected with the two
 * times.
 */
package app.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.helper.AppHelper;
import app.helper.BoldToast;

import java.util.Date;

import util.TimeFormatUtils;

import picker.DatePickerBuilder;

import pickerview.DatePickerDialog2;

import res.R;

/**
 * 日期筛选popup
 */
public class DateFilterPopup extends PopupWindow {

    /**
     * Views showing the picked start and end dates; the confirm button treats both being empty as
     * no custom range.
     */
    public TextView startTimeView, endTimeView;
    /**
     * Custom range bounds in milliseconds; 0 means not chosen, which both the start picker and the
     * confirm button test.
     */
    public long startTime = 0, endTime;
    public DateSelectListener listener;
    /**
     * Builders and dialogs are created on the first tap of their date view and then reused, so
     * each picker is built once per popup.
     */
    public DatePickerBuilder startPickerBuilder;
    public DatePickerDialog2 startPicker;
    public DatePickerBuilder endPickerBuilder;
    public DatePickerDialog2 endPicker;
    public Context context;
    /**
     * One check icon and one label per row; every handler shows exactly one icon and gives only
     * its label the selected color.
     */
    public ImageView allCheck, sevenDaysCheck, oneMonthCheck, oneYearCheck, customCheck;
    public TextView allText, sevenDaysText, oneMonthText, oneYearText, customText;


    public DateFilterPopup(Context context, DateSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // Inflated with a null parent, so the popup's own width and height settings below decide
        // its size.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_new_filter_time_popupwindow, null);

        Button btn_time_sure = view.findViewById(R.id.btn_time_sure);
        startTimeView = view.findViewById(R.id.tv_starttime);
        endTimeView = view.findViewById(R.id.tv_endtime);
        allCheck = view.findViewById(R.id.iv_filter_all_chose);
        sevenDaysCheck = view.findViewById(R.id.iv_filter_7days_chose);
        oneMonthCheck = view.findViewById(R.id.iv_filter_onemonth_chose);
        oneYearCheck = view.findViewById(R.id.iv_filter_oneyear_chose);
        customCheck = view.findViewById(R.id.iv_filter_diy_chose);
        allText = view.findViewById(R.id.tv_filter_all_chose);
        sevenDaysText = view.findViewById(R.id.tv_filter_7days_chose);
        oneMonthText = view.findViewById(R.id.tv_filter_onemonth_chose);
        oneYearText = view.findViewById(R.id.tv_filter_oneyear_chose);
        customText = view.findViewById(R.id.tv_filter_diy_chose);
        allText.setTextColor(this.context.getResources().getColor(R.color.text_piceker_select));
        // Must run after every view above is bound, since selectAll dereferences all check and
        // text fields; it starts the popup in the all state with no custom range.
        selectAll();//初始化选择选中全部


        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        startTimeView.setOnClickListener(new View.OnClickListener() {
            private void onStartPicked(Date date, View view) {
                // A start later than the chosen end is rejected and the old start is kept; while
                // endTime is 0, any start is accepted. The raw picked time is compared, not its
                // day start.
                if (endTime != 0 && date.getTime() > endTime) {
                    BoldToast.showBoldToast("结束时间不能小于最早时间");
                    return;
                }
                startTimeView.setText(TimeFormatUtils.format(date.getTime()));
                // The label shows the picked time, but startTime stores the value
                // AppHelper.getDayStartMillis derives from the picked date.
                startTime = AppHelper.getDayStartMillis(date);
            }

            @Override
            public void onClick(View v) {
                if (null == startPickerBuilder) {
                    startPickerBuilder = new DatePickerBuilder(DateFilterPopup.this.context,
                            (date, view) -> onStartPicked(date, view));
                    startPicker = startPickerBuilder.build();
                }
                // The dialog is shown only when getDialog returns null; otherwise the tap does
                // nothing.
                if (null == startPicker.getDialog()) {
                    startPicker.show();
                }
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            private void onEndPicked(Date date, View view) {
                // An end before startTime is rejected and the old end is kept; while startTime is
                // still 0, any later date passes. Example: with a start stored for one day, an end
                // picked on the previous day gives a smaller time and is refused.
                if (date.getTime() < startTime) {
                    BoldToast.showBoldToast("结束时间不能小于最早时间");
                } else {
                    endTimeView.setText(TimeFormatUtils.format(date.getTime()));
                    // Stored through AppHelper.getDayEndMillis, while the label keeps the
                    // formatted picked time.
                    endTime = AppHelper.getDayEndMillis(date);
                }
            }

            @Override
            public void onClick(View v) {
                if (null == endPickerBuilder) {
                    endPickerBuilder = new DatePickerBuilder(DateFilterPopup.this.context,
                            (date, view) -> onEndPicked(date, view));
                    endPicker = endPickerBuilder.build();
                }
                if (null == endPicker.getDialog()) {
                    endPicker.show();
                }
            }
        });

        btn_time_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels empty means no custom range was started, so the popup just closes
                // with no listener call and the row marks stay as they were.
                if (TextUtils.isEmpty(startTimeView.getText()) && TextUtils.isEmpty(endTimeView.getText())) {
                    dismiss();
                } else {
                    // Only a complete range is applied: a single side set alone shows a toast and
                    // keeps the popup open.
                    if (startTime != 0 && endTime != 0) {
                        dismiss();
                        allCheck.setVisibility(View.GONE);
                        sevenDaysCheck.setVisibility(View.GONE);
                        oneMonthCheck.setVisibility(View.GONE);
                        oneYearCheck.setVisibility(View.GONE);
                        customCheck.setVisibility(View.VISIBLE);
                        allText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                        sevenDaysText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                        oneMonthText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                        oneYearText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                        customText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_select));
                        // The listener's dismiss is called before the result callback, the same
                        // order every row handler uses.
                        if (listener != null) {
                            listener.dismiss();
                            listener.onRangeSelected(startTime, endTime);
                        }
                    } else {
                        BoldToast.showBoldToast("请选择正确的自定义时间");
                    }

                }
            }
        });

        // selectAll already clears the custom range, so this row needs no separate clearTimeFilter
        // call.
        view.findViewById(R.id.rl_time_filter_all).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                selectAll();
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                    // Each preset row passes its own fixed code; listeners tell the rows apart
                    // only by this value.
                    listener.onPresetSelected(2022001);
                }
            }
        });
        view.findViewById(R.id.rl_time_filter_7days).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheck.setVisibility(View.GONE);
                sevenDaysCheck.setVisibility(View.VISIBLE);
                oneMonthCheck.setVisibility(View.GONE);
                oneYearCheck.setVisibility(View.GONE);
                customCheck.setVisibility(View.GONE);
                allText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                sevenDaysText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_select));
                oneMonthText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                oneYearText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                customText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                // Dropping the custom range here means a later confirm with empty labels only
                // closes the popup instead of reapplying an old range.
                clearTimeFilter();
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                    listener.onPresetSelected(2022002);
                }

            }
        });
        view.findViewById(R.id.rl_time_filter_onemonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheck.setVisibility(View.GONE);
                sevenDaysCheck.setVisibility(View.GONE);
                oneMonthCheck.setVisibility(View.VISIBLE);
                oneYearCheck.setVisibility(View.GONE);
                customCheck.setVisibility(View.GONE);
                allText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                sevenDaysText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                oneMonthText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_select));
                oneYearText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                customText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                clearTimeFilter();
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                    listener.onPresetSelected(2022003);
                }

            }
        });
        view.findViewById(R.id.rl_time_filter_oneyear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheck.setVisibility(View.GONE);
                sevenDaysCheck.setVisibility(View.GONE);
                oneMonthCheck.setVisibility(View.GONE);
                oneYearCheck.setVisibility(View.VISIBLE);
                customCheck.setVisibility(View.GONE);
                allText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                sevenDaysText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                oneMonthText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                oneYearText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_select));
                customText.setTextColor(DateFilterPopup.this.context.getResources().getColor(R.color.text_piceker_unselect));
                clearTimeFilter();
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                    listener.onPresetSelected(2022004);
                }

            }
        });
    }

    public void showDropDown(View v, int xoff, int yoff) {
        // Set before showing because a PopupWindow applies its animation style when it is shown.
        this.setAnimationStyle(R.style.windowAnimTop);
        // Anchored below v and shifted by xoff and yoff pixels; the gravity form of showAsDropDown
        // needs API level 19 or above.
        this.showAsDropDown(v, xoff, yoff, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


    /**
     * 清除自定义的时间选择
     */
    public final void clearTimeFilter() {
        // The shown text is cleared and startTime and endTime are reset to unset.
        endTimeView.setText("");
        startTimeView.setText("");
        startTime = 0;
        endTime = 0;
    }

    /**
     * 全选
     */
    public final void selectAll() {
        // Marks only the all row as selected and resets the custom range; used by the constructor
        // and by the all row.
        allCheck.setVisibility(View.VISIBLE);
        sevenDaysCheck.setVisibility(View.GONE);
        oneMonthCheck.setVisibility(View.GONE);
        oneYearCheck.setVisibility(View.GONE);
        customCheck.setVisibility(View.GONE);
        allText.setTextColor(context.getResources().getColor(R.color.text_piceker_select));
        sevenDaysText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
        oneMonthText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
        oneYearText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
        customText.setTextColor(context.getResources().getColor(R.color.text_piceker_unselect));
        clearTimeFilter();
    }

    public final int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive input: 10 dip at density 2.75 gives 27.5 + 0.5
        // = 28.0, which the cast truncates to 28.
        return (int) (dip * density + 0.5f);
    }


    @Override
    public int getWidth() {
        // Reports the content view's measured width instead of the configured MATCH_PARENT value;
        // it is 0 until the content has been measured, for example before the first show.
        return getContentView().getMeasuredWidth();
    }


    /**
     * 时间筛选回调
     */
    public interface DateSelectListener {

        /**
         * Receives one of the four fixed codes sent by the preset rows.
         */
        void onPresetSelected(int action);

        /**
         * Receives startTime and endTime as stored by the pickers, both nonzero.
         */
        void onRangeSelected(long startTime, long endTime);

        /**
         * Called before either selection callback whenever a row or a valid confirm closes the
         * popup.
         */
        void dismiss();
    }
}
