/*
 * JPA entity for the CONTACTMAN table (a customer's contact person), mapped through its getters.
 * It is tied to a customer only by the numeric customerId column, and holds name, title, phone and
 * email as plain strings.
 */
package com.calnolix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.openswing.swing.message.receive.java.ValueObjectImpl;

/**
 * Contactman entity.
 */
@Entity
@Table(name = "CONTACTMAN")
public class Contactman extends ValueObjectImpl implements Serializable {

	private Long contactmanId;
	private Long customerId;
	private String contactName;
	private String title;
	private String tel;
	private String email;

	/** default constructor */
	public Contactman() {
	}

	/**
	 * The IDENTITY strategy leaves contactmanId null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "CONTACTMAN_ID")
	public Long getContactmanId() {
		return contactmanId;
	}

	public void setContactmanId(Long contactmanId) {
		this.contactmanId = contactmanId;
	}

	/**
	 * A plain number with no mapped relation; keeping the property name customerId lets a
	 * customer-filtered grid find and stamp it.
	 */
	@Column(name = "CUSTOMER_ID")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "CONTACT_NAME")
	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	@Column(name = "TITLE")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Phone and email are free text; nothing here checks their format.
	 */
	@Column(name = "TEL")
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Column(name = "EMAIL")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
