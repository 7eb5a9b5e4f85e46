/*
 * Holds an account summary: identity fields, status integers and a list of NPMExchangeAccount
 * records. The fields are private and unannotated, so Jackson reads and writes it through the
 * public getters and setters. IniDiagnoseHandler builds it from stored JSON and overwrites
 * realname, certNo and certNoEncry before serialising it.
 */
package com.netease.evvilix.command.model;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class NPMAccounts {
	/**
	 * Jackson does not see this private field directly. The annotated setter binds the capitalised
	 * JSON key SgePaymentOn when reading.
	 */
	private int SgePaymentOn;
	private String partnerOrder;
	private String realname;
	private String certNo;
	private String certNoEncry;
	/**
	 * May be null when the JSON lacks it or the list fallback parse fails. IniDiagnoseHandler
	 * checks for null before iterating.
	 */
	private List<NPMExchangeAccount> accountList;
	private int uploadStatus;
	private int uploadStatus2;
	private int realUploadStatus;
	private int plan;
	private int auditStatus;

	public List<NPMExchangeAccount> getAccountList() {
		return accountList;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public String getCertNo() {
		return certNo;
	}

	public String getCertNoEncry() {
		return certNoEncry;
	}

	public String getPartnerOrder() {
		return partnerOrder;
	}

	public int getPlan() {
		return plan;
	}

	public int getRealUploadStatus() {
		return realUploadStatus;
	}

	public String getRealname() {
		return realname;
	}

	public int getSgePaymentOn() {
		return SgePaymentOn;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public int getUploadStatus2() {
		return uploadStatus2;
	}

	public void setAccountList(List<NPMExchangeAccount> accountList) {
		this.accountList = accountList;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public void setCertNoEncry(String certNoEncry) {
		this.certNoEncry = certNoEncry;
	}

	public void setPartnerOrder(String partnerOrder) {
		this.partnerOrder = partnerOrder;
	}

	public void setPlan(int plan) {
		this.plan = plan;
	}

	public void setRealUploadStatus(int realUploadStatus) {
		this.realUploadStatus = realUploadStatus;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}
	
	@JsonProperty("SgePaymentOn")
	public void setSgePaymentOn(int sgePaymentOn) {
		SgePaymentOn = sgePaymentOn;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public void setUploadStatus2(int uploadStatus2) {
		this.uploadStatus2 = uploadStatus2;
	}

}
