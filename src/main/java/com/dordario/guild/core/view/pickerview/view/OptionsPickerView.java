/*
 * Holds up to three lists given through setPicker, which must run before show because addWheels
 * reads them. addWheels creates one wheel per list that is present and links them: changing the
 * first wheel reloads the second and third at position 0, and changing the second reloads the
 * third. refresh looks up each deeper column from the current positions above it, and onSubmit
 * passes the wheel positions to the builder's listener.
 */
package com.dordario.guild.core.view.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.dordario.guild.core.view.pickerview.builder.PickerOptions;

import java.util.List;
import java.util.Map;

/**
 * One to three linked columns: the second column lists o2.get(first), the third
 * o3.get(first).get(second). Null o2/o3 leave the column out. Map items show their "name" value
 * (else their first value), other items their toString.
 */
public class OptionsPickerView<T> extends BasePickerView {

    /**
     * A null o1 gives an empty, hidden first wheel.
     */
    private List<T> o1;
    private List<List<T>> o2;
    private List<List<List<T>>> o3;
    private NumberPicker p1, p2, p3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /**
     * linkage: the deeper columns follow the first (they always do here).
     */
    public void setPicker(boolean linkage, List<T> o1, List<List<T>> o2, List<List<List<T>>> o3) {
        this.o1 = o1;
        this.o2 = o2;
        this.o3 = o3;
    }

    @Override
    protected void addWheels() {
        p1 = addWheel();
        // p1 must be filled before refresh, which reads its value.
        setValues(p1, labels(o1), options.option1);
        if (o2 != null) {
            p2 = addWheel();
            // Changing the first column resets both deeper columns to their first item.
            p1.setOnValueChangedListener((picker, oldVal, newVal) -> refresh(0, 0));
        }
        // A third column needs the second, so o3 without o2 adds nothing.
        if (o3 != null && p2 != null) {
            p3 = addWheel();
            // Passes the second column's current position, so refresh reloads it unchanged and
            // only the third column resets.
            p2.setOnValueChangedListener((picker, oldVal, newVal) -> refresh(p2.getValue(), 0));
        }
        refresh(options.option2, options.option3);
    }

    private void refresh(int select2, int select3) {
        if (p2 != null) {
            setValues(p2, labels(item(o2, p1.getValue())), select2);
        }
        if (p3 != null) {
            setValues(p3, labels(item(item(o3, p1.getValue()), p2.getValue())), select3);
        }
    }

    /**
     * Returns null for a null list or an index past its end, which labels turns into an empty,
     * hidden column.
     */
    private static <E> List<E> item(List<List<E>> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    private static String[] labels(List<?> list) {
        if (list == null) {
            return new String[0];
        }
        String[] labels = new String[list.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = list.get(i);
            if (item instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) item;
                Object name = map.get("name");
                // For example, {"id": 3} shows "3"; an empty map leaves null, which String.valueOf
                // renders as "null".
                item = name != null || map.isEmpty() ? name : map.values().iterator().next();
            }
            labels[i] = String.valueOf(item);
        }
        return labels;
    }

    @Override
    protected void onSubmit(View v) {
        // Nothing is reported when the first list is null or empty; the dialog has already closed
        // by then.
        if (o1 == null || o1.isEmpty()) {
            return;
        }
        options.optionsSelectListener.onOptionsSelect(p1.getValue(), p2 == null ? 0 : p2.getValue(),
                p3 == null ? 0 : p3.getValue(), v);
    }
}
