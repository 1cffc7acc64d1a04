/*
 * Orders circle groups by ascending numeric group id, for sorting the fragment's group list. As a
 * raw Comparator it casts both arguments to CircleGroupInfo, so any other element type throws
 * ClassCastException.
 */
package com.alletix.MQ.activity;

import com.alletix.MQ.entity.CircleGroupInfo;

import java.util.Comparator;

/**
 * 比较分组
 */
class GroupComparator implements Comparator {

	/**
	 * 所有者
	 */
	final MQMainCircleFragment owner;

	// > 方法 ==========================================================================================

	/**
	 * 初始化分组比较
	 * @param mainCircleFragment 主页圈子碎片
	 */
    GroupComparator(MQMainCircleFragment mainCircleFragment) {
		this.owner = mainCircleFragment;
	}

    @Override
    public int compare(Object o1, Object o2) {
        CircleGroupInfo groupInfo1 = (CircleGroupInfo) o1;
        CircleGroupInfo groupInfo2 = (CircleGroupInfo) o2;
        return compareOrder(groupInfo1, groupInfo2);
    }

    /**
     * 按组id进行比较
     * @param groupInfo1 分组1
     * @param groupInfo2 分组2
     * @return 比较结果
     */
    public int compareOrder(CircleGroupInfo groupInfo1, CircleGroupInfo groupInfo2) {
        // The difference gives the order. For example, ids 3 and 5 give -2, so group 3 sorts
        // first, and equal ids give 0.
        return groupInfo1.getGroupId() - groupInfo2.getGroupId();
    }

}
