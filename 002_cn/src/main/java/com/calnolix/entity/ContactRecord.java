/*
 * JPA entity for the CONTACT_RECORD table, mapped through its getters. It belongs to a customer
 * only through the numeric customerId column, which is the column that CustomerDetailController
 * filters and fills.
 */
package com.calnolix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.openswing.swing.message.receive.java.ValueObjectImpl;

/**
 * ContactRecord entity.
 */
@Entity
@Table(name = "CONTACT_RECORD")
public class ContactRecord extends ValueObjectImpl implements Serializable {

	private Long recordId;
	private Long customerId;
	private Date contactDate;
	private String content;

	/** default constructor */
	public ContactRecord() {
	}

	/**
	 * The IDENTITY strategy leaves recordId null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "RECORD_ID")
	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	/**
	 * CustomerDetailController filters on this property and sets it on new rows through
	 * PropertyUtils, so the property name must stay customerId.
	 */
	@Column(name = "CUSTOMER_ID")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * TemporalType.DATE keeps only the date, so any time of day in contactDate is not stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "CONTACT_DATE")
	public Date getContactDate() {
		return contactDate;
	}

	public void setContactDate(Date contactDate) {
		this.contactDate = contactDate;
	}

	@Column(name = "CONTENT")
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
