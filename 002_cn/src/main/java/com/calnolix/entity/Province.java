/*
 * Maps one PROVINCE row (an id, a name and a COUNTRY_ID value) to a JPA entity with property
 * access through its annotated getters, extending OpenSwing's ValueObjectImpl.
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
 * Province entity.
 */
@Entity
@Table(name = "PROVINCE")
public class Province extends ValueObjectImpl implements Serializable {

	private Integer provId;
	private String provName;
	private Integer countryId;

	/** default constructor */
	public Province() {
	}

	/**
	 * Identity column: the database assigns PROV_ID on insert, so the field is null on a province
	 * not yet persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "PROV_ID")
	public Integer getProvId() {
		return provId;
	}

	public void setProvId(Integer provId) {
		this.provId = provId;
	}

	@Column(name = "PROV_NAME")
	public String getProvName() {
		return provName;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

	/**
	 * countryId is a plain Integer column, not a mapped association.
	 */
	@Column(name = "COUNTRY_ID")
	public Integer getCountryId() {
		return countryId;
	}

	public void setCountryId(Integer countryId) {
		this.countryId = countryId;
	}
}
