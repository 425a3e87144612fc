/*
 * Maps one SERVICE_RECORD row to a JPA entity holding a dated content entry for a customer id.
 * State is accessed through the annotated getters, and the class extends OpenSwing's
 * ValueObjectImpl so records can also be used as value objects.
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
 * ServiceRecord entity.
 */
@Entity
@Table(name = "SERVICE_RECORD")
public class ServiceRecord extends ValueObjectImpl implements Serializable {

	private Long serviceId;
	private Long customerId;
	private Date serviceDate;
	private String content;

	/** default constructor */
	public ServiceRecord() {
	}

	/**
	 * The identity column supplies serviceId on insert; a new record has null here until
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SERVICE_ID")
	public Long getServiceId() {
		return serviceId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	@Column(name = "CUSTOMER_ID")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * Mapped as a DATE, so the time of day on serviceDate is not kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "SERVICE_DATE")
	public Date getServiceDate() {
		return serviceDate;
	}

	public void setServiceDate(Date serviceDate) {
		this.serviceDate = serviceDate;
	}

	@Column(name = "CONTENT")
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
