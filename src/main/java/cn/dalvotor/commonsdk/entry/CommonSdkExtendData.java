package cn.dalvotor.commonsdk.entry;

/**
 * Role data the game reports: create, enter, level up, honor, task and messages.
 */
public class CommonSdkExtendData {

    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * ApiClient.roleParams sends these two as server_id and server_name.
     */
    private String servceId;
    private String servceName;
    private String vipLevel;
    private String userMoney;
    /**
     * Sent as role_ctime and role_level_mtime.
     */
    private String roleCTime;
    private String gender;
    private String profession;
    private String partyname;
    private String partyrolename;
    private String pay_total;
    private String roleLevelMTime;
    /**
     * task_id, task_name and status are sent only by ApiClient.roleTask.
     */
    private String task_id;
    private String task_name;
    private String status;
    /**
     * honor_id and honor_name are sent only by ApiClient.roleHonor.
     */
    private String honor_id;
    private String honor_name;
    /**
     * Unset int fields stay 0 and are sent as "0", while unset String fields stay null.
     */
    private int professionid;
    private int power;
    private int partyid;
    private int partyroleid;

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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServceId() {
        return servceId;
    }

    public void setServceId(String servceId) {
        this.servceId = servceId;
    }

    public String getServceName() {
        return servceName;
    }

    public void setServceName(String servceName) {
        this.servceName = servceName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getPartyrolename() {
        return partyrolename;
    }

    public void setPartyrolename(String partyrolename) {
        this.partyrolename = partyrolename;
    }

    public String getPay_total() {
        return pay_total;
    }

    public void setPay_total(String pay_total) {
        this.pay_total = pay_total;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHonor_id() {
        return honor_id;
    }

    public void setHonor_id(String honor_id) {
        this.honor_id = honor_id;
    }

    public String getHonor_name() {
        return honor_name;
    }

    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }

    public int getProfessionid() {
        return professionid;
    }

    public void setProfessionid(int professionid) {
        this.professionid = professionid;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getPartyid() {
        return partyid;
    }

    public void setPartyid(int partyid) {
        this.partyid = partyid;
    }

    public int getPartyroleid() {
        return partyroleid;
    }

    public void setPartyroleid(int partyroleid) {
        this.partyroleid = partyroleid;
    }

    /**
     * Lists fields by their field names, not by the request parameter names used in roleParams.
     */
    @Override
    public String toString() {
        return "CommonSdkExtendData{"
                + "roleId=" + roleId + ", "
                + "roleName=" + roleName + ", "
                + "roleLevel=" + roleLevel + ", "
                + "servceId=" + servceId + ", "
                + "servceName=" + servceName + ", "
                + "vipLevel=" + vipLevel + ", "
                + "userMoney=" + userMoney + ", "
                + "roleCTime=" + roleCTime + ", "
                + "gender=" + gender + ", "
                + "profession=" + profession + ", "
                + "partyname=" + partyname + ", "
                + "partyrolename=" + partyrolename + ", "
                + "pay_total=" + pay_total + ", "
                + "roleLevelMTime=" + roleLevelMTime + ", "
                + "task_id=" + task_id + ", "
                + "task_name=" + task_name + ", "
                + "status=" + status + ", "
                + "honor_id=" + honor_id + ", "
                + "honor_name=" + honor_name + ", "
                + "professionid=" + professionid + ", "
                + "power=" + power + ", "
                + "partyid=" + partyid + ", "
                + "partyroleid=" + partyroleid + "}";
    }
}
