/*
 * Maps one GROUP_PERMIT row, which pairs a group id with a permit id under its own surrogate id,
 * to a JPA entity accessed through the annotated getters.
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
 * GroupPermit entity.
 */
@Entity
@Table(name = "GROUP_PERMIT")
public class GroupPermit extends ValueObjectImpl implements Serializable {

	private Long id;
	private Long groupId;
	private Long permitId;

	/** default constructor */
	public GroupPermit() {
	}

	/**
	 * Surrogate key generated by the identity column; groupId and permitId are plain columns with
	 * no mapped relation, so the pairing rests only on the stored values.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "GROUP_ID")
	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Column(name = "PERMIT_ID")
	public Long getPermitId() {
		return permitId;
	}

	public void setPermitId(Long permitId) {
		this.permitId = permitId;
	}
}
