/*
 * Maps one INDUSTRY row to a JPA entity holding an Integer id, a name, a Long INDUS_PID column and
 * a SORTID column. All four are reached through the annotated getters of this OpenSwing
 * ValueObjectImpl subclass.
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
 * Industry entity.
 */
@Entity
@Table(name = "INDUSTRY")
public class Industry extends ValueObjectImpl implements Serializable {

	private Integer indusId;
	private String indusName;
	private Long indusPid;
	private Integer sortid;

	/** default constructor */
	public Industry() {
	}

	/**
	 * Identity column filled by the database on insert; the id is an Integer, while INDUS_PID is
	 * mapped as a Long.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "INDUS_ID")
	public Integer getIndusId() {
		return indusId;
	}

	public void setIndusId(Integer indusId) {
		this.indusId = indusId;
	}

	@Column(name = "INDUS_NAME")
	public String getIndusName() {
		return indusName;
	}

	public void setIndusName(String indusName) {
		this.indusName = indusName;
	}

	@Column(name = "INDUS_PID")
	public Long getIndusPid() {
		return indusPid;
	}

	public void setIndusPid(Long indusPid) {
		this.indusPid = indusPid;
	}

	@Column(name = "SORTID")
	public Integer getSortid() {
		return sortid;
	}

	public void setSortid(Integer sortid) {
		this.sortid = sortid;
	}
}
