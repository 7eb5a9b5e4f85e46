/*
 * Models one exchange account record as Jackson reads and writes it: partner, bank, identity,
 * contact and status fields, each behind a public getter and setter. The static int codes name
 * account and payment status values. The constructor seeds the payment fields, so a record parsed
 * without them holds -2 and "" rather than zero and null. IniDiagnoseHandler loads lists of these
 * from stored JSON and overwrites the identity, card, mobile, firm and password fields before
 * serialising them.
 */
package com.netease.evvilix.command.model;

import org.codehaus.jackson.annotate.JsonProperty;

	public class NPMExchangeAccount {

	    /**
	     * Account status codes run from -999 up to 4. status is a plain int, and setStatus stores
	     * any value without checking it against them.
	     */
	    public static final int NPMExchangeAccountStatusNoInfo = -999;
	    public static final int NPMExchangeAccountStatusUnknown = -2;
	    public static final int NPMExchangeAccountStatusFail = -1;
	    public static final int NPMExchangeAccountStatusInit = 0;
	    public static final int NPMExchangeAccountStatusAccountOpen = 1;
	    public static final int NPMExchangeAccountStatusContractSigned = 2;
	    public static final int NPMExchangeAccountStatusPayment = 3;
	    public static final int NPMExchangeAccountStatusNormal = 4;

	    /**
	     * Init is -2 while OnGoing is 0, so a zero paymentStatus reads as ongoing, not unset. The
	     * constructor uses Init as the starting value.
	     */
	    public static final int NPMPaymentStatusFail = -1;
	    public static final int NPMPaymentStatusInit = -2;
	    public static final int NPMPaymentStatusOnGoing = 0;
	    public static final int NPMPaymentStatusSuccess = 1;

	    private String guideUrl;

	    private String chgStatusDesc;
	    private int chgStatus;

	    private String partnerId;
	    private String partnerName;

	    private String partnerDesc;

	    /**
	     * firmId and initPass are among the fields IniDiagnoseHandler replaces with *****. bankId,
	     * bankName and bankLogoUrl are left as stored.
	     */
	    private String firmId;
	    private String initPass;
	    private String bankId;
	    private String bankName;
	    private String bankLogoUrl;

	    /**
	     * IniDiagnoseHandler overwrites all eight of these fields with ***** before the record is
	     * serialised. A new sensitive field added to this class is written out as stored unless
	     * that loop also sets it.
	     */
	    private String realname;
	    private String bankCardNo;
	    private String bankCardNoMD5;
	    private String bankCardNoEncry;
	    private String mobile;
	    private String mobileEncry;
	    private String certNo;
	    private String certNoEncry;

	    /**
	     * These int fields are 0 when the JSON omits them. Only the payment fields get starting
	     * values in the constructor.
	     */
	    private int status;
	    private int epayFlag;
	    private int uploadStatus;

	    private int openTradeFlag;
	    private int vipFlag;
	    private int bankCityId;

	    /**
	     * Limits and times are kept as strings, stored as given with no parsing.
	     */
	    private String inOutMoneyLimit;
	    private String inOutMoneyLimitDesc;
	    private String inMoneyTime;
	    /**
	     * The field name is capitalised. Jackson works through the accessors, so the output key
	     * comes from the annotation on getOutMoneyTime.
	     */
	    private String OutMoneyTime;


	    private int errorCode;
	    private String errorMsg;

	    // 缴款状态
	    private int paymentStatus;
	    /**
	     * Starts as "" from the constructor rather than null, so toString shows paymentMsg='' for
	     * a fresh record.
	     */
	    private String paymentMsg;

	    /**
	     * Jackson needs this no-argument constructor to create records while parsing. It sets
	     * paymentStatus to NPMPaymentStatusInit (-2) and paymentMsg to "". A JSON record without
	     * those keys keeps these values; one that has them overwrites them through the setters.
	     */
	    public NPMExchangeAccount() {
	        this.paymentStatus = NPMPaymentStatusInit;
	        this.paymentMsg = "";
	    }

	    public String getBankCardNo() {
	        return bankCardNo;
	    }

	    public String getBankCardNoEncry() {
	        return bankCardNoEncry;
	    }

	    public String getBankCardNoMD5() {
	        return bankCardNoMD5;
	    }

	    public int getBankCityId() {
	        return bankCityId;
	    }

	    public String getBankId() {
	        return bankId;
	    }

	    public String getBankLogoUrl() {
	        return bankLogoUrl;
	    }

	    public String getBankName() {
	        return bankName;
	    }

	    public String getCertNo() {
	        return certNo;
	    }

	    public String getCertNoEncry() {
	        return certNoEncry;
	    }

	    public int getChgStatus() {
	        return chgStatus;
	    }

	    public String getChgStatusDesc() {
	        return chgStatusDesc;
	    }

	    public int getEpayFlag() {
	        return epayFlag;
	    }

	    public int getErrorCode() {
	        return errorCode;
	    }

	    public String getErrorMsg() {
	        return errorMsg;
	    }

	    public String getFirmId() {
	        return firmId;
	    }

	    public String getGuideUrl() {
	        return guideUrl;
	    }

	    public String getInMoneyTime() {
	        return inMoneyTime;
	    }

	    public String getInOutMoneyLimit() {
	        return inOutMoneyLimit;
	    }

	    public String getInOutMoneyLimitDesc() {
	        return inOutMoneyLimitDesc;
	    }

	    public String getInitPass() {
	        return initPass;
	    }

	    public String getMobile() {
	        return mobile;
	    }

	    public String getMobileEncry() {
	        return mobileEncry;
	    }

	    public int getOpenTradeFlag() {
	        return openTradeFlag;
	    }

	    /**
	     * Without the annotation, Jackson would derive the lowercase name outMoneyTime from this
	     * getter. With it, serialised output carries the key OutMoneyTime.
	     */
	    @JsonProperty("OutMoneyTime")
	    public String getOutMoneyTime() {
	        return OutMoneyTime;
	    }

	    public String getPartnerDesc() {
	        return partnerDesc;
	    }

	    public String getPartnerId() {
	        return partnerId;
	    }

	    public String getPartnerName() {
	        return partnerName;
	    }

	    public String getPaymentMsg() {
	        return paymentMsg;
	    }

	    public int getPaymentStatus() {
	        return paymentStatus;
	    }

	    public String getRealname() {
	        return realname;
	    }

	    public int getStatus() {
	        return status;
	    }

	    public int getUploadStatus() {
	        return uploadStatus;
	    }

	    public int getVipFlag() {
	        return vipFlag;
	    }

	    public void setBankCardNo(String bankCardNo) {
	        this.bankCardNo = bankCardNo;
	    }

	    public void setBankCardNoEncry(String bankCardNoEncry) {
	        this.bankCardNoEncry = bankCardNoEncry;
	    }

	    public void setBankCardNoMD5(String bankCardNoMD5) {
	        this.bankCardNoMD5 = bankCardNoMD5;
	    }

	    public void setBankCityId(int bankCityId) {
	        this.bankCityId = bankCityId;
	    }

	    public void setBankId(String bankId) {
	        this.bankId = bankId;
	    }

	    public void setBankLogoUrl(String bankLogoUrl) {
	        this.bankLogoUrl = bankLogoUrl;
	    }

	    public void setBankName(String bankName) {
	        this.bankName = bankName;
	    }

	    public void setCertNo(String certNo) {
	        this.certNo = certNo;
	    }

	    public void setCertNoEncry(String certNoEncry) {
	        this.certNoEncry = certNoEncry;
	    }

	    public void setChgStatus(int chgStatus) {
	        this.chgStatus = chgStatus;
	    }

	    public void setChgStatusDesc(String chgStatusDesc) {
	        this.chgStatusDesc = chgStatusDesc;
	    }

	    public void setEpayFlag(int epayFlag) {
	        this.epayFlag = epayFlag;
	    }

	    public void setErrorCode(int errorCode) {
	        this.errorCode = errorCode;
	    }

	    public void setErrorMsg(String errorMsg) {
	        this.errorMsg = errorMsg;
	    }

	    public void setFirmId(String firmId) {
	        this.firmId = firmId;
	    }

	    public void setGuideUrl(String guideUrl) {
	        this.guideUrl = guideUrl;
	    }

	    public void setInMoneyTime(String inMoneyTime) {
	        this.inMoneyTime = inMoneyTime;
	    }

	    public void setInOutMoneyLimit(String inOutMoneyLimit) {
	        this.inOutMoneyLimit = inOutMoneyLimit;
	    }

	    public void setInOutMoneyLimitDesc(String inOutMoneyLimitDesc) {
	        this.inOutMoneyLimitDesc = inOutMoneyLimitDesc;
	    }

	    public void setInitPass(String initPass) {
	        this.initPass = initPass;
	    }

	    public void setMobile(String mobile) {
	        this.mobile = mobile;
	    }

	    public void setMobileEncry(String mobileEncry) {
	        this.mobileEncry = mobileEncry;
	    }

	    public void setOpenTradeFlag(int openTradeFlag) {
	        this.openTradeFlag = openTradeFlag;
	    }

	    public void setOutMoneyTime(String outMoneyTime) {
	        OutMoneyTime = outMoneyTime;
	    }

	    public void setPartnerDesc(String partnerDesc) {
	        this.partnerDesc = partnerDesc;
	    }

	    public void setPartnerId(String partnerId) {
	        this.partnerId = partnerId;
	    }

	    public void setPartnerName(String partnerName) {
	        this.partnerName = partnerName;
	    }

	    public void setPaymentMsg(String paymentMsg) {
	        this.paymentMsg = paymentMsg;
	    }

	    /**
	     * Stores any int. Values outside the NPMPaymentStatus codes are kept as given.
	     */
	    public void setPaymentStatus(int paymentStatus) {
	        this.paymentStatus = paymentStatus;
	    }

	    public void setRealname(String realname) {
	        this.realname = realname;
	    }

	    public void setStatus(int status) {
	        this.status = status;
	    }

	    public void setUploadStatus(int uploadStatus) {
	        this.uploadStatus = uploadStatus;
	    }

	    public void setVipFlag(int vipFlag) {
	        this.vipFlag = vipFlag;
	    }

	    /**
	     * Lists every instance field but none of the static codes, in an order unlike the
	     * declarations. Strings are quoted, and a null prints as 'null', for example
	     * partnerId='null'. On an instance masked by IniDiagnoseHandler, the sensitive fields
	     * print as '*****'.
	     */
	    @Override
	    public String toString() {
	        return "NPMExchangeAccount{" +
	                "partnerId='" + partnerId + '\'' +
	                ", partnerName='" + partnerName + '\'' +
	                ", partnerDesc='" + partnerDesc + '\'' +
	                ", firmId='" + firmId + '\'' +
	                ", initPass='" + initPass + '\'' +
	                ", bankId='" + bankId + '\'' +
	                ", realname='" + realname + '\'' +
	                ", bankCardNoMD5='" + bankCardNoMD5 + '\'' +
	                ", guideUrl='" + guideUrl + '\'' +
	                ", chgStatus=" + chgStatus +
	                ", chgStatusDesc='" + chgStatusDesc + '\'' +
	                ", certNo='" + certNo + '\'' +
	                ", certNoEncry='" + certNoEncry + '\'' +
	                ", bankCardNo='" + bankCardNo + '\'' +
	                ", bankCardNoEncry='" + bankCardNoEncry + '\'' +
	                ", mobile='" + mobile + '\'' +
	                ", mobileEncry='" + mobileEncry + '\'' +
	                ", status=" + status +
	                ", epayFlag=" + epayFlag +
	                ", uploadStatus=" + uploadStatus +
	                ", errorCode=" + errorCode +
	                ", errorMsg='" + errorMsg + '\'' +
	                ", bankCityId=" + bankCityId +
	                ", bankName='" + bankName + '\'' +
	                ", bankLogoUrl='" + bankLogoUrl + '\'' +
	                ", inOutMoneyLimit='" + inOutMoneyLimit + '\'' +
	                ", inMoneyTime='" + inMoneyTime + '\'' +
	                ", OutMoneyTime='" + OutMoneyTime + '\'' +
	                ", vipFlag=" + vipFlag +
	                ", openTradeFlag=" + openTradeFlag +
	                ", inOutMoneyLimitDesc='" + inOutMoneyLimitDesc + '\'' +
	                ", paymentStatus=" + paymentStatus +
	                ", paymentMsg='" + paymentMsg + '\'' +
	                '}';
	    }
}
