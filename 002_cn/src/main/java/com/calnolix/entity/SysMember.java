package com.calnolix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.openswing.swing.message.receive.java.ValueObjectImpl;

/**
 * SysMember entity (table SYS_MEMBER; JdbcLoginService reads its columns by position).
 */
@Entity
@Table(name = "SYS_MEMBER")
public class SysMember extends ValueObjectImpl implements Serializable {

	private Long memberId;
	private String username;
	private String password;
	private String memberName;
	private String tel;
	private Integer userGroup;
	private MemberGroup mGroup;

	/** default constructor */
	public SysMember() {
	}

	/** the fields the login reads */
	public SysMember(Long memberId, String username, String memberName, Integer userGroup) {
		this.memberId = memberId;
		this.username = username;
		this.memberName = memberName;
		this.userGroup = userGroup;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "MEMBER_ID")
	public Long getMemberId() {
		return memberId;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	@Column(name = "USERNAME")
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Column(name = "PASSWORD")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column(name = "MEMBER_NAME")
	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	@Column(name = "TEL")
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Column(name = "USER_GROUP")
	public Integer getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(Integer userGroup) {
		this.userGroup = userGroup;
	}

	/**
	 * The member's group, on the same column as userGroup (read only). Named mGroup for
	 * MemberGroup's mappedBy.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "USER_GROUP", insertable = false, updatable = false)
	public MemberGroup getmGroup() {
		return mGroup;
	}

	public void setmGroup(MemberGroup mGroup) {
		this.mGroup = mGroup;
	}
}
