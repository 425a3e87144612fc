/*
 * Maps one SYS_PERMIT row, a permit id and name, to a JPA entity extending OpenSwing's
 * ValueObjectImpl.
 */
package com.calnolix.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.openswing.swing.message.receive.java.ValueObjectImpl;

/**
 * SysPermit entity.
 */
@Entity
@Table(name = "SYS_PERMIT")
public class SysPermit extends ValueObjectImpl implements Serializable {

	private Long permitId;
	private String permitName;

	/** default constructor */
	public SysPermit() {
	}

	/**
	 * No generator is declared, so the permit id must be set before the entity is persisted.
	 */
	@Id
	@Column(name = "PERMIT_ID")
	public Long getPermitId() {
		return permitId;
	}

	public void setPermitId(Long permitId) {
		this.permitId = permitId;
	}

	@Column(name = "PERMIT_NAME")
	public String getPermitName() {
		return permitName;
	}

	public void setPermitName(String permitName) {
		this.permitName = permitName;
	}
}
