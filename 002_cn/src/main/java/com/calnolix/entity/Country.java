/*
 * JPA entity for the COUNTRY table, mapped through its getters and looked up by name in
 * CountryDao. Customer refers to it through COUNTRY_ID.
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
 * Country entity.
 */
@Entity
@Table(name = "COUNTRY")
public class Country extends ValueObjectImpl implements Serializable {

	private Long countryId;
	private String countryName;

	/** default constructor */
	public Country() {
	}

	/**
	 * The IDENTITY strategy leaves countryId null until the row is inserted; CountryDao.save
	 * relies on this to give the id back.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "COUNTRY_ID")
	public Long getCountryId() {
		return countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	@Column(name = "COUNTRY_NAME")
	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
