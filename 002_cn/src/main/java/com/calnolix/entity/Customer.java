/*
 * JPA entity for the CUSTOMER table, mapped through its getters. The country, province, city,
 * industry and contact-employee links are eager many-to-one relations, so loading a customer also
 * loads those rows. The customer type appears twice: a writable numeric column and a read-only
 * relation on the same CUSTOMER_TYPE column. The remaining fields are plain string columns, apart
 * from a timestamp for when the customer was added.
 */
package com.calnolix.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.openswing.swing.message.receive.java.ValueObjectImpl;

/**
 * Customer entity. customerType holds the type id; custType is the same column, read only.
 */
@Entity
@Table(name = "CUSTOMER")
public class Customer extends ValueObjectImpl implements Serializable {

	private Long customerId;
	private String customerName;
	/**
	 * Writable id of the customer type; setting this is what changes CUSTOMER_TYPE in the
	 * database.
	 */
	private Long customerType;
	/**
	 * Read-only view of the same column as customerType.
	 */
	private CustomerType custType;
	private Country country;
	private Province custProvince;
	private City custCity;
	private Industry custIndustry;
	private SysMember contactByEmp;
	private Date dateAdded;
	private String addr;
	private String tel;
	private String fax;
	private String postCode;
	private String website;
	private String email;
	private String legalPerson;
	private String taxNo;
	private String bank;
	private String bankAccount;
	private String business;
	private String custRequirement;
	private String imAccount;
	private String sourceFrom;
	private String memo;

	/** default constructor */
	public Customer() {
	}

	/**
	 * The IDENTITY strategy leaves customerId null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "CUSTOMER_ID")
	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "CUSTOMER_NAME")
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	@Column(name = "CUSTOMER_TYPE")
	public Long getCustomerType() {
		return customerType;
	}

	public void setCustomerType(Long customerType) {
		this.customerType = customerType;
	}

	/**
	 * Because of insertable = false and updatable = false, setting custType never changes the
	 * stored type. Setting customerType does not refresh custType on an object already loaded.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "CUSTOMER_TYPE", insertable = false, updatable = false)
	public CustomerType getCustType() {
		return custType;
	}

	public void setCustType(CustomerType custType) {
		this.custType = custType;
	}

	/**
	 * Unlike custType, this relation is writable: saving a customer with a different Country
	 * object changes COUNTRY_ID.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "COUNTRY_ID")
	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	/**
	 * Province and city are separate foreign keys. Nothing in the entity checks that the city
	 * belongs to the chosen province.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "PROV_ID")
	public Province getCustProvince() {
		return custProvince;
	}

	public void setCustProvince(Province custProvince) {
		this.custProvince = custProvince;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "CITY_ID")
	public City getCustCity() {
		return custCity;
	}

	public void setCustCity(City custCity) {
		this.custCity = custCity;
	}

	/**
	 * The industry is joined through INDUS_ID and loaded eagerly with the customer.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "INDUS_ID")
	public Industry getCustIndustry() {
		return custIndustry;
	}

	public void setCustIndustry(Industry custIndustry) {
		this.custIndustry = custIndustry;
	}

	/**
	 * The employee in charge is a SysMember joined through CONTACT_BY_EMPNO, so every customer
	 * load also loads that member row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "CONTACT_BY_EMPNO")
	public SysMember getContactByEmp() {
		return contactByEmp;
	}

	public void setContactByEmp(SysMember contactByEmp) {
		this.contactByEmp = contactByEmp;
	}

	/**
	 * TemporalType.TIMESTAMP keeps both the date and the time of day, unlike the date-only fields
	 * of the record entities.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATE_ADDED")
	public Date getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(Date dateAdded) {
		this.dateAdded = dateAdded;
	}

	/**
	 * This and the following fields are plain string columns with no checks on length or format.
	 */
	@Column(name = "ADDR")
	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	@Column(name = "TEL")
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Column(name = "FAX")
	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	@Column(name = "POST_CODE")
	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	@Column(name = "WEBSITE")
	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	@Column(name = "EMAIL")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "LEGAL_PERSON")
	public String getLegalPerson() {
		return legalPerson;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	@Column(name = "TAX_NO")
	public String getTaxNo() {
		return taxNo;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	@Column(name = "BANK")
	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	@Column(name = "BANK_ACCOUNT")
	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	@Column(name = "BUSINESS")
	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	@Column(name = "CUST_REQUIREMENT")
	public String getCustRequirement() {
		return custRequirement;
	}

	public void setCustRequirement(String custRequirement) {
		this.custRequirement = custRequirement;
	}

	@Column(name = "IM_ACCOUNT")
	public String getImAccount() {
		return imAccount;
	}

	public void setImAccount(String imAccount) {
		this.imAccount = imAccount;
	}

	@Column(name = "SOURCE_FROM")
	public String getSourceFrom() {
		return sourceFrom;
	}

	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	@Column(name = "MEMO")
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
