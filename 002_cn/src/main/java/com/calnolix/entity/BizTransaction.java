/*
 * JPA entity for the BIZ_TRANSACTION table. The mapping annotations sit on the getters, so the
 * provider reads and writes it through its properties. Extending ValueObjectImpl lets OpenSwing
 * grids hold it as a row. customerId is a plain column with no mapped relation to Customer.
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
 * BizTransaction entity.
 */
@Entity
@Table(name = "BIZ_TRANSACTION")
public class BizTransaction extends ValueObjectImpl implements Serializable {

	private Long transId;
	private Long customerId;
	private Date transDate;
	private String productName;
	private Double amount;
	private String memo;

	/** default constructor */
	public BizTransaction() {
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "TRANS_ID")
	public Long getTransId() {
		return transId;
	}

	public void setTransId(Long transId) {
		this.transId = transId;
	}

	/**
	 * Holds the customer's id as a bare number, so nothing here checks that the customer exists.
	 */
	@Column(name = "CUSTOMER_ID")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day in transDate is not
	 * stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "TRANS_DATE")
	public Date getTransDate() {
		return transDate;
	}

	public void setTransDate(Date transDate) {
		this.transDate = transDate;
	}

	@Column(name = "PRODUCT_NAME")
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Stored as a Double, so amounts are binary floating-point values.
	 */
	@Column(name = "AMOUNT")
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
