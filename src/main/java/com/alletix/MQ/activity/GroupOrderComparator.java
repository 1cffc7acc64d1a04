/*
 * Orders CircleGroupInfo items by ascending groupId, for sorting the group activity's items list.
 */
package com.alletix.MQ.activity;

import com.alletix.MQ.entity.CircleGroupInfo;

import java.util.Comparator;

class GroupOrderComparator implements Comparator {

    final MQSharePositionChoiceGroupActivity groupActivity;

    GroupOrderComparator(MQSharePositionChoiceGroupActivity groupActivity) {
        this.groupActivity = groupActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByGroupId((CircleGroupInfo) lhs, (CircleGroupInfo) rhs);
    }

    public int compareByGroupId(CircleGroupInfo lhs, CircleGroupInfo rhs) {
        // The sign of the difference gives the order: ids 3 and 8 give -5, so 3 comes first, and
        // equal ids give 0.
        return lhs.getGroupId() - rhs.getGroupId();
    }
}
