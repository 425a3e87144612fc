/*
 * Maps a row of MEMBER_GROUP to a JPA entity whose mapping annotations sit on the getters, so the
 * provider reads and writes its state through these accessors rather than the fields. A group
 * holds a lazily loaded list of SysMember rows. The link is owned on the SysMember side through
 * its mGroup property, and every persistence operation on a group cascades to those members.
 */
package com.calnolix.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.openswing.swing.message.receive.java.ValueObjectImpl;

/**
 * MemberGroup entity.
 * 
 */
@Entity
@Table(name = "MEMBER_GROUP")
public class MemberGroup extends ValueObjectImpl implements Serializable {

	private Long groupId;
	private String groupName;
	private Integer viewOwnCustomerOnly;
	
	@Column(name = "VIEW_OWN_CUSTOMER_ONLY")
	public Integer getViewOwnCustomerOnly() {
		return viewOwnCustomerOnly;
	}

	public void setViewOwnCustomerOnly(Integer viewOwnCustomerOnly) {
		this.viewOwnCustomerOnly = viewOwnCustomerOnly;
	}

	/**
	 * 1对多关联
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL,mappedBy="mGroup")
	public List<SysMember> getMembers() {
		return members;
	}
	
	public void setMembers(List<SysMember> members) {
		this.members = members;
	}

	/**
	 * Starts as an empty list, so a group made by either constructor has a usable member list
	 * before it is ever persisted.
	 */
	private List<SysMember> members = new ArrayList<SysMember>();

	/** default constructor */
	public MemberGroup() {
	}

	/** constructor with id and name */
	public MemberGroup(Long groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	/**
	 * With identity generation the database assigns the key on insert, so a group built with the
	 * no-argument constructor has a null id until then.
	 */
	@Id
	@Column(name = "GROUP_ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getGroupId() {
		return this.groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Column(name = "GROUP_NAME", nullable = false, length = 100)
	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
