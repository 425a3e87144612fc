/*
 * Maps one SYS_MEMBER row to a JPA entity and keeps its password as a salted PBKDF2 hash. Before
 * each insert or update, the callback hashPassword replaces a plaintext password with a fresh
 * salt:hash string. passwordMatches checks a typed password by re-hashing it with the salt taken
 * from the stored value and comparing the whole strings. USER_GROUP is mapped twice: as the
 * writable Integer userGroup and as a read-only, eagerly fetched MemberGroup.
 */
package com.calnolix.entity;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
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
		// This constructor leaves password, tel and mGroup null.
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

	/** 保存的密码：加盐的 PBKDF2 散列，"盐:散列"（Base64，共45个字符） */
	private static final Pattern HASHED = Pattern.compile("[A-Za-z0-9+/]{22}:[A-Za-z0-9+/]{22}");

	/**
	 * Derives a 128-bit key with PBKDF2-HMAC-SHA256 over 600000 iterations and joins Base64 salt
	 * and key with a colon, without padding; the 16-byte salt and the 16-byte key each encode to
	 * the 22 characters HASHED expects.
	 */
	private static String hash(String password, byte[] salt) {
		try {
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 600000, 128)).getEncoded();
			Base64.Encoder base64 = Base64.getEncoder().withoutPadding();
			return base64.encodeToString(salt) + ":" + base64.encodeToString(key);
		} catch (GeneralSecurityException e) {
			// Wrapped unchecked so neither caller needs a throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** 输入的密码与保存的散列是否相符 */
	public static boolean passwordMatches(String password, String stored) {
		// Null or any value not shaped like HASHED gives false before hashing; otherwise the first
		// 22 characters decode back to the salt, and MessageDigest.isEqual compares the bytes of
		// both full strings in time that does not depend on where they first differ.
		return stored != null && HASHED.matcher(stored).matches() && MessageDigest.isEqual(
				hash(password, Base64.getDecoder().decode(stored.substring(0, 22))).getBytes(), stored.getBytes());
	}

	/** 保存前把明文密码（新建、修改密码、用户表格里输入的）换成加盐散列 */
	@PrePersist
	@PreUpdate
	void hashPassword() {
		// A value already in the salt:hash shape is left as it is, so saving a loaded member again
		// does not hash the hash; a null password is skipped.
		if (password != null && !HASHED.matcher(password).matches()) {
			// A new random salt on each hashing means equal passwords get different stored values.
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			password = hash(password, salt);
		}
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
