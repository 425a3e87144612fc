/*
 * Maps one row of the CUSTOMER_PRODUCT table to a JPA entity that holds a product name, model,
 * quantity and memo tied to a customer id. Because @Id sits on a getter, the persistence provider
 * reads and writes state through the annotated getters rather than the fields. Extending
 * OpenSwing's ValueObjectImpl lets the same object serve as an OpenSwing value object.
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
 * CustomerProduct entity.
 */
@Entity
@Table(name = "CUSTOMER_PRODUCT")
public class CustomerProduct extends ValueObjectImpl implements Serializable {

	private Long productId;
	private Long customerId;
	private String productName;
	private String model;
	private Integer quantity;
	private String memo;

	/** default constructor */
	public CustomerProduct() {
	}

	/**
	 * The database assigns the id on insert (IDENTITY), so a new product carries null here until
	 * it has been persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "PRODUCT_ID")
	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	/**
	 * customerId is a plain column value with no mapped association, so nothing checks that the
	 * customer exists.
	 */
	@Column(name = "CUSTOMER_ID")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "PRODUCT_NAME")
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Column(name = "MODEL")
	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Column(name = "QUANTITY")
	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
