package com.calnolix.utils;

import com.calnolix.controller.EmployeeLoader;
import com.calnolix.entity.SysMember;

import java.util.HashMap;
import java.util.Map;

/**
 * The session of the logged-in user: one attribute map (put / get / getAttribute) and the
 * members seen so far, keyed by their id as a string.
 */
public class SessionContext {

	private static final SessionContext instance = new SessionContext();

	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private final Map<String, SysMember> members = new HashMap<String, SysMember>();

	public static SessionContext getInstance() {
		return instance;
	}

	public synchronized void put(String key, Object value) {
		attributes.put(key, value);
	}

	public synchronized Object get(String key) {
		return attributes.get(key);
	}

	public Object getAttribute(String key) {
		return get(key);
	}

	public synchronized void add(SysMember member) {
		members.put(String.valueOf(member.getMemberId()), member);
	}

	/** adds the member with this id, read from the database, unless it is known already */
	public synchronized void add(String memberId) {
		if (!members.containsKey(memberId)) {
			SysMember member = new EmployeeLoader().findById(Long.valueOf(memberId));
			if (member != null) {
				members.put(memberId, member);
			}
		}
	}

	/** makes the member with this id the logged-in one */
	public synchronized void setLoginMember(String memberId) {
		add(memberId);
		put("memberLoginId", Long.valueOf(memberId));
	}

	public synchronized SysMember getMember(String memberId) {
		add(memberId);
		return members.get(memberId);
	}

	public SysMember getUserByLoginId(String memberId) {
		return getMember(memberId);
	}
}
