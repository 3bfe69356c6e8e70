/*
 * Serializable data holder for one charge request: server and role details, product, amount, order
 * IDs, sign fields and flags, filled through setters and read through getters. Most accessors are
 * plain. getSociaty and getProductId fill in a default on first read and store it. uid is taken
 * from the CommonBackLoginInfo singleton when the object is created, and setUid ignores its
 * argument. toString shows only part of the fields.
 */
package cn.dalvotor.commonsdk.entry;

import android.text.TextUtils;

import java.io.Serializable;

public class CommonSdkChargeInfo implements Serializable {
	
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String productName;
	private String productId;
	private String callbackURL;
	/**
	 * Amount in fen, so 600 means 6.00 in the currency unit; getProductId builds its default ID
	 * from this value.
	 */
	private int amount;/*单位为分*/
	/**
	 * Stays -1 until setRate is called.
	 */
	private int rate = -1;/*程序来给的*/
	private String callback_info = "";
	private String gameName;
	private String orderId;
	/**
	 * Read once at construction from the login singleton, so a later login does not change it on
	 * an existing object.
	 */
	private String uid = CommonBackLoginInfo.getInstance().userId;
	private String token;
	private String kkkSerect;
	private String vivoSign;
	private String sociaty;
	private String lastMoney;
	private String roleLevel;
	private String vipLevel;
	private String orderSign;
	private boolean isMMPay;
	private int chargeMount = 0; /*计费金额*/
	private String cut_pay="";/*服务器下发SDK*/
	/**
	 * Defaults to an empty string, while callback_info_cp and ext start as null.
	 */
	private String cpOrderId = "";
	private String callback_info_cp;
	private String ext;

	public String getChargeUrl() {
		return chargeUrl;
	}

	public void setChargeUrl(String chargeUrl) {
		this.chargeUrl = chargeUrl;
	}

	private String chargeUrl = "";


	// sign
	private String time;
	/**
	 * False until setState is called.
	 */
	private boolean state;//签名是否合法
	private String msg;
	private String des;

	private boolean onlyNeedPay;/*仅仅需要支付*/

	public String getOrderSign() {
		return orderSign;
	}

	public void setOrderSign(String orderSign) {
		this.orderSign = orderSign;
	}

	/**
	 * A null or empty sociaty is replaced by "0" and stored, so toString shows "0" only after this
	 * getter has run.
	 */
	public String getSociaty() {
		if(TextUtils.isEmpty(sociaty)){
			sociaty="0";
		}
		return sociaty;
	}
	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}
	public String getLastMoney() {
		return lastMoney;
	}
	public void setLastMoney(String lastMoney) {
		this.lastMoney = lastMoney;
	}
	public String getRoleLevel() {
		return roleLevel;
	}
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getVivoSign() {
		return vivoSign;
	}
	public void setVivoSign(String vivoSign) {
		this.vivoSign = vivoSign;
	}
	public String getKkkSerect() {
		return kkkSerect;
	}
	public void setKkkSerect(String kkkSerect) {
		this.kkkSerect = kkkSerect;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getCallBackInfo() {
		return callback_info;
	}
	public void setCallBackInfo(String callback_info) {
		this.callback_info = callback_info;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getCallbackURL() {
		return callbackURL;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getDes() {
		return des;
	}
	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}
	public int getRate() {
		return rate;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * With no product ID set, this builds "Id" plus the amount and stores it, so amount 600 gives
	 * "Id600". The trim applies only to the empty literal, not to the result. Once stored, the ID
	 * does not follow later setAmount calls; only setProductId(null) makes it rebuild.
	 */
	public String getProductId() {
		if(productId == null ){
			productId = "Id"+getAmount()+"".trim();
		}
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Reads the sociaty and productId fields directly, not through their getters, so they can show
	 * null. It includes token, kkkSerect and vivoSign. It leaves out callback_info_cp,
	 * chargeMount, cut_pay, cpOrderId, ext, chargeUrl, orderSign, time, state, msg and des.
	 */
	@Override
	public String toString() {
		return "CommonSdkChargeInfo [serverId=" + serverId + ", serverName="
				+ serverName + ", roleId=" + roleId + ", roleName=" + roleName
				+ ", productName=" + productName + ", productId=" + productId
				+ ", callbackURL=" + callbackURL + ", amount=" + amount
				+ ", rate=" + rate + ", callback_info=" + callback_info
				+ ", gameName=" + gameName + ", orderId=" + orderId + ", uid="
				+ uid + ", token=" + token + ", kkkSerect=" + kkkSerect
				+ ", vivoSign=" + vivoSign + ", sociaty=" + sociaty
				+ ", lastMoney=" + lastMoney + ", roleLevel=" + roleLevel
				+ ", isMMPay=" + isMMPay + ", onlyNeedPay=" + onlyNeedPay
				+ ", vipLevel=" + vipLevel + "]";
	}

	/**
	 * The argument is ignored; uid keeps the value read at construction.
	 */
	@Deprecated
	public void setUid(String uid){}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Boolean getIsMMPay() {
		return isMMPay;
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public void setIsMMPay(Boolean isMMPay) {
		this.isMMPay = isMMPay;
	}

	public int getChargeMount() {
		return chargeMount;
	}

	public void setChargeMount(int chargeMount) {
		this.chargeMount = chargeMount;
	}

	public String getCut_pay() {
		return cut_pay;
	}

	public void setCut_pay(String cut_pay) {
		this.cut_pay = cut_pay;
	}

	public void setOnlyNeedPay(boolean needOnlyPay) {
		this.onlyNeedPay = needOnlyPay;
	}

	public boolean isOnlyNeedPay() {
		return onlyNeedPay;
	}

	public String getCallBackInfoCP() {
		return callback_info_cp;
	}

	public void setCallBackInfoCP(String callbackInfoCP) {
		callback_info_cp = callbackInfoCP;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

    public String getUid() {
        return uid;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
