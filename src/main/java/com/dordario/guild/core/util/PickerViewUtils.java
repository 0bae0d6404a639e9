/*
 * Builds and shows wheel pickers that share one look: a three-level picker over strings, a
 * three-level picker over string maps, a one-level picker and a date picker. Each method
 * configures a builder, attaches an anonymous listener, builds the view, loads its data and shows
 * it at once. On confirm, the listener maps the selected wheel indices back to items in the same
 * lists the caller passed in. It then hands those items to one of the callback interfaces declared
 * at the end.
 */
package com.dordario.guild.core.util;

import android.content.Context;
import android.view.View;

import com.dordario.guild.R;
import com.dordario.guild.core.view.pickerview.builder.OptionsPickerBuilder;
import com.dordario.guild.core.view.pickerview.builder.TimePickerBuilder;
import com.dordario.guild.core.view.pickerview.listener.OnOptionsSelectListener;
import com.dordario.guild.core.view.pickerview.listener.OnTimeSelectListener;
import com.dordario.guild.core.view.pickerview.view.OptionsPickerView;
import com.dordario.guild.core.view.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state: every call creates a fresh picker and nothing survives between calls.
 */
public class PickerViewUtils {

    /**
     * 三级联动选择 picker
     */
    public static void showPickerView(Context mContext, final List<String> options1Items,
                                      final List<List<String>> options2Items,
                                      final List<List<List<String>>> options3Items,
                                      final onPickListener onPickListener) {
        // The lists must be nested in parallel: options2Items.get(i) holds the children of
        // options1Items.get(i), and options3Items.get(i).get(j) holds the children of that child.
        // With options1 [A, B], options2 [[A1], [B1, B2]] and options3 [[[x]], [[y], [z]]],
        // picking B, B2 gives indices 1, 1, 0, and the callback receives B, B2, z. Every level
        // needs at least one item under the selection, since get on an empty list throws
        // IndexOutOfBoundsException.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onPickListener.onPick(options1Items.get(options1), options2Items.get(options1).get(option2),
                        options3Items.get(options1).get(option2).get(options3));
            }
        })
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleText(mContext.getString(R.string.choose_area))
                .setTitleColor(mContext.getResources().getColor(R.color.black_141414))
                .setSubmitColor(mContext.getResources().getColor(R.color.red_f13232))
                .setCancelColor(mContext.getResources().getColor(R.color.black_141414))
                .setTitleBgColor(mContext.getResources().getColor(R.color.white))
                .setOutSideCancelable(true)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(mContext.getResources().getColor(R.color.black_141414))
                .setTextColorOut(mContext.getResources().getColor(R.color.gray_999999))
                .build();
        pvOptions.setPicker(true, options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * String改为map进行传输 三级联动选择 picker
     * 某一级没有数据时对应返回null值
     */
    public static void showPickerMapView(Context mContext, final List<Map<String, String>> options1Items,
                                         final List<List<Map<String, String>>> options2Items,
                                         final List<List<List<Map<String, String>>>> options3Items,
                                         final onPickMapListener onPickMapListener,
                                         int defaultSelect,
                                         int defaultSelect2,
                                         int defaultSelect3) {
        // Uses the same styling as the string version, plus three starting indices passed to
        // setSelectOptions. Here an empty child list at the selected position gives null for that
        // level and for every level below it.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1Items.size() > 0) {
                    // The second level counts only if the outer list and the chosen first item's
                    // child list are both non-empty.
                    if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                        // The third level needs children under both the chosen first and second
                        // items; a chosen second item with an empty list gets null as the third
                        // argument.
                        if (options3Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0) {
                            onPickMapListener.onPickMap(options1Items.get(options1), options2Items.get(options1).get(option2),
                                    options3Items.get(options1).get(option2).get(options3));
                        } else {
                            // There is a second-level child but no third, so only the third
                            // argument is null.
                            onPickMapListener.onPickMap(options1Items.get(options1), options2Items.get(options1).get(option2), null);
                        }
                    } else {
                        // The chosen first item has no children, so both lower arguments are null.
                        onPickMapListener.onPickMap(options1Items.get(options1), null, null);
                    }
                } else {
                    // There is nothing to pick at all, yet the listener is still called with three
                    // nulls, so callers must handle that case.
                    onPickMapListener.onPickMap(null, null, null);
                }

            }
        })
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleText(mContext.getString(R.string.choose_area))
                .setTitleColor(mContext.getResources().getColor(R.color.black_141414))
                .setSubmitColor(mContext.getResources().getColor(R.color.red_f13232))
                .setCancelColor(mContext.getResources().getColor(R.color.black_141414))
                .setTitleBgColor(mContext.getResources().getColor(R.color.white))
                .setOutSideCancelable(true)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(mContext.getResources().getColor(R.color.black_141414))
                .setTextColorOut(mContext.getResources().getColor(R.color.gray_999999))
                .setSelectOptions(defaultSelect, defaultSelect2, defaultSelect3)
                .build();
        // True, as in the three-level string picker, so the second and third levels move with the
        // first.
        pvOptions.setPicker(true, options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 显示一级选择 picker
     */
    public static void showPickerView(Context mContext, String title, final List<String> options1Items,
                                      final onPickListenerOnePick onPickListener, int defaultSelect) {
        // This is a single wheel whose title comes from the caller rather than from a string
        // resource; defaultSelect is the index selected on open.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            // Only the first index matters; option2 and option3 are ignored because no lower
            // levels are loaded.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                onPickListener.onPick(options1Items.get(options1));
            }
        })
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleText(title)
                .setTitleColor(mContext.getResources().getColor(R.color.black_141414))
                .setSubmitColor(mContext.getResources().getColor(R.color.red_f13232))
                .setCancelColor(mContext.getResources().getColor(R.color.black_141414))
                .setTitleBgColor(mContext.getResources().getColor(R.color.white))
                .setOutSideCancelable(true)
                .isRestoreItem(true)
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(mContext.getResources().getColor(R.color.black_141414))
                .setTextColorOut(mContext.getResources().getColor(R.color.gray_999999))
                .setSelectOptions(defaultSelect)
                .build();
        // Only the first level is loaded and the lower lists are null, which matches the listener
        // reading options1 alone.
        pvOptions.setPicker(false, options1Items, null, null);
        pvOptions.show();
    }

    /**
     * 时间选择器
     *
     * @param selectDate 默认选中日期
     */
    public static void showTimePicker(Context mContext, String title, final onTimePickListener onTimePickListener, Calendar selectDate) {
        // The builder is kept in a local so the starting date can be set only when one is
        // supplied; line spacing is 2.0 here, against 2.5 in the option pickers.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen Date goes to the caller unchanged.
                onTimePickListener.onPick(date);
            }
        })
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleText(title)
                .setTitleColor(mContext.getResources().getColor(R.color.black_141414))
                .setSubmitColor(mContext.getResources().getColor(R.color.red_f13232))
                .setCancelColor(mContext.getResources().getColor(R.color.black_141414))
                .setTitleBgColor(mContext.getResources().getColor(R.color.white))
                .setOutSideCancelable(true)
                .setTextColorCenter(mContext.getResources().getColor(R.color.black_141414))
                .setTextColorOut(mContext.getResources().getColor(R.color.gray_999999));
        // A null selectDate skips setDate and leaves the builder's own starting date in place.
        if (selectDate != null) {
            timePickerBuilder.setDate(selectDate);
        }
        TimePickerView build = timePickerBuilder.build();

        build.show();
    }

    /**
     * Receives the display strings of the three chosen items from the three-level string picker,
     * first level first.
     */
    public interface onPickListener {
        /**
         * 回调文字
         *
         * @param option1 标签文字
         * @param option2 标签文字
         * @param option3 标签文字
         */
        void onPick(String option1, String option2, String option3);
    }

    /**
     * String改为map进行传输
     */
    public interface onPickMapListener {
        /**
         * 回调文字
         *
         * @param option1 标签文字
         * @param option2 标签文字
         * @param option3 标签文字
         */
        void onPickMap(Map<String, String> option1, Map<String, String> option2, Map<String, String> option3);
    }

    /**
     * Receives the chosen string from the one-level picker.
     */
    public interface onPickListenerOnePick {
        /**
         * 回调文字
         *
         * @param option 标签文字
         */
        void onPick(String option);
    }

    /**
     * Receives the date confirmed in the time picker.
     */
    public interface onTimePickListener {
        /**
         * 时间选择回调
         */
        void onPick(Date date);
    }
}
