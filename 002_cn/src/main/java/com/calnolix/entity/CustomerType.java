/*
 * Maps the CUSTOMER_TYPE table, one id and type name per row, to a JPA entity with property access
 * through its annotated getters, extending OpenSwing's ValueObjectImpl.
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
 * CustomerType entity.
 */
@Entity
@Table(name = "CUSTOMER_TYPE")
public class CustomerType extends ValueObjectImpl implements Serializable {

	private Long typeId;
	private String typeName;

	/** default constructor */
	public CustomerType() {
	}

	/**
	 * The id comes from the database identity column on insert and stays null before persisting.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "TYPE_ID")
	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	@Column(name = "TYPE_NAME")
	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
