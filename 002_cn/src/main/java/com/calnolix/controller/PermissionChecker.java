package com.calnolix.controller;

/**
 * Menu permissions: a group holds a permit when a GROUP_PERMIT row links them.
 */
public class PermissionChecker {

	public static boolean hasPermission(int userGroup, int permitNo) {
		return !new GroupPermitDao().findByGroupAndPermit(Long.valueOf(userGroup), Long.valueOf(permitNo)).isEmpty();
	}
}
