/*
 * Maps Android data-binding layouts to their generated binding classes for seven layouts. A layout
 * resource id is first turned into a private index from 1 to 7 through INTERNAL_LAYOUT_ID_LOOKUP,
 * which the static block fills. getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the matching binding. getLayoutId goes the other way,
 * from tag string to resource id, and collectDependencies hands back the base-adapters mapper as
 * its single dependency.
 */
package com.weldetor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldetor.databinding.ActivityAlarmBindingImpl;
import com.weldetor.databinding.ActivityCustomeSnoozBindingImpl;
import com.weldetor.databinding.ActivitySnoozeAlarmBindingImpl;
import com.weldetor.databinding.ChatRoomRawBindingImpl;
import com.weldetor.databinding.ItemMyContactRawBindingImpl;
import com.weldetor.databinding.ItemParticipenrsRawBindingImpl;
import com.weldetor.databinding.RowHolidayListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Private indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean "not one of these layouts".
     */
    private static final int LAYOUT_ACTIVITYALARM = 1;
    private static final int LAYOUT_ACTIVITYCUSTOMESNOOZ = 2;
    private static final int LAYOUT_ACTIVITYSNOOZEALARM = 3;
    private static final int LAYOUT_CHATROOMRAW = 4;
    private static final int LAYOUT_ITEMMYCONTACTRAW = 5;
    private static final int LAYOUT_ITEMPARTICIPENRSRAW = 6;
    private static final int LAYOUT_ROWHOLIDAYLIST = 7;
    /**
     * Maps a resource id to its private index; the capacity of 7 matches the seven puts in the
     * static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    /**
     * Maps a binding-property id to its name; only id 0, "_all", is known, matching BR.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Kept in a nested holder class, so this tag-to-resource-id map is built only when getLayoutId
     * first reads it.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(7);

        static {
            sKeys.put("layout/activity_alarm_0", Integer.valueOf(R.layout.activity_alarm));
            sKeys.put("layout/activity_custome_snooz_0", Integer.valueOf(R.layout.activity_custome_snooz));
            sKeys.put("layout/activity_snooze_alarm_0", Integer.valueOf(R.layout.activity_snooze_alarm));
            sKeys.put("layout/chat_room_raw_0", Integer.valueOf(R.layout.chat_room_raw));
            sKeys.put("layout/item_my_contact_raw_0", Integer.valueOf(R.layout.item_my_contact_raw));
            sKeys.put("layout/item_participenrs_raw_0", Integer.valueOf(R.layout.item_participenrs_raw));
            sKeys.put("layout/row_holiday_list_0", Integer.valueOf(R.layout.row_holiday_list));
        }
    }

    static {
        // The class initializer runs this before any getDataBinder call can read the lookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm, LAYOUT_ACTIVITYALARM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custome_snooz, LAYOUT_ACTIVITYCUSTOMESNOOZ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_snooze_alarm, LAYOUT_ACTIVITYSNOOZEALARM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_room_raw, LAYOUT_CHATROOMRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_contact_raw, LAYOUT_ITEMMYCONTACTRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_participenrs_raw, LAYOUT_ITEMPARTICIPENRSRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_holiday_list, LAYOUT_ROWHOLIDAYLIST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A resource id outside the seven gives 0 here, so the method returns null instead of
        // throwing.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is only compared with an expected string; it is never parsed.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYALARM:
                // Only the "_0" tag is accepted; any other value, such as
                // "layout/activity_alarm_1", reaches the throw below.
                if ("layout/activity_alarm_0".equals(tag)) {
                    return new ActivityAlarmBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYCUSTOMESNOOZ:
                if ("layout/activity_custome_snooz_0".equals(tag)) {
                    return new ActivityCustomeSnoozBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_custome_snooz is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYSNOOZEALARM:
                if ("layout/activity_snooze_alarm_0".equals(tag)) {
                    return new ActivitySnoozeAlarmBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_snooze_alarm is invalid. Received: " + tag);
            case LAYOUT_CHATROOMRAW:
                if ("layout/chat_room_raw_0".equals(tag)) {
                    return new ChatRoomRawBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for chat_room_raw is invalid. Received: " + tag);
            case LAYOUT_ITEMMYCONTACTRAW:
                if ("layout/item_my_contact_raw_0".equals(tag)) {
                    return new ItemMyContactRawBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_contact_raw is invalid. Received: " + tag);
            case LAYOUT_ITEMPARTICIPENRSRAW:
                if ("layout/item_participenrs_raw_0".equals(tag)) {
                    return new ItemParticipenrsRawBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_participenrs_raw is invalid. Received: " + tag);
            case LAYOUT_ROWHOLIDAYLIST:
                if ("layout/row_holiday_list_0".equals(tag)) {
                    return new RowHolidayListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for row_holiday_list is invalid. Received: " + tag);
            // Ids taken from the lookup never reach this branch, because each of its seven values
            // has its own case.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Always returns null. Before that, it throws only when the layout is one of the seven and
        // the first view has no tag. A null or empty array skips the check.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, so a caller cannot tell them apart.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        if (tmpVal != null) {
            return tmpVal.intValue();
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Any id other than 0 gives null, since SparseArray.get returns null for a missing key.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new single-element list is built on every call.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
