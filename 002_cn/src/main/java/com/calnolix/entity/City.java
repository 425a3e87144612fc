/*
 * JPA entity for the CITY table, mapped through its getters. It links to its province only by the
 * numeric provId column.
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
 * City entity.
 */
@Entity
@Table(name = "CITY")
public class City extends ValueObjectImpl implements Serializable {

	private Long cityId;
	private String cityName;
	private Long provId;

	/** default constructor */
	public City() {
	}

	/**
	 * The IDENTITY strategy leaves cityId null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "CITY_ID")
	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	@Column(name = "CITY_NAME")
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * A Long, which is why CityDao.getCities turns the combo key into a Long before using it as
	 * the query parameter.
	 */
	@Column(name = "PROV_ID")
	public Long getProvId() {
		return provId;
	}

	public void setProvId(Long provId) {
		this.provId = provId;
	}
}
