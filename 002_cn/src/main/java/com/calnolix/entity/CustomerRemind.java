/*
 * Maps one CUSTOMER_REMIND row to a JPA entity: a dated subject and content for the customer whose
 * id is stored in customerId. Persistent state is accessed through the annotated getters, and the
 * class extends OpenSwing's ValueObjectImpl.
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
 * CustomerRemind entity.
 */
@Entity
@Table(name = "CUSTOMER_REMIND")
public class CustomerRemind extends ValueObjectImpl implements Serializable {

	private Long remindId;
	private Long customerId;
	private Date remindDate;
	private String subject;
	private String content;

	/** default constructor */
	public CustomerRemind() {
	}

	/**
	 * Identity column: the database supplies the id on insert, so a new reminder has null here
	 * until persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "REMIND_ID")
	public Long getRemindId() {
		return remindId;
	}

	public void setRemindId(Long remindId) {
		this.remindId = remindId;
	}

	@Column(name = "CUSTOMER_ID")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * Stored as a DATE, so only the calendar day is kept and any time of day on the Date is
	 * dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "REMIND_DATE")
	public Date getRemindDate() {
		return remindDate;
	}

	public void setRemindDate(Date remindDate) {
		this.remindDate = remindDate;
	}

	@Column(name = "SUBJECT")
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Column(name = "CONTENT")
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
