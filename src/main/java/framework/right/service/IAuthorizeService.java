/*
 * Declares operations that grant, clear and delete links between roles and accounts or stations;
 * most take one role id and a varargs list of account or station ids.
 */
package framework.right.service;

public interface IAuthorizeService {
    //设置角色与帐号的关系
    void roleAuthorizeWithAccount(String roleId,String ... juiAccountIds);

    void roleClearWithAccount(String roleId,String ... accountIds);

    void roleClearWithStation(final String roleId,final String... stationIds);

    void roleDeleteWithStationAndAccount(final String... roleId);

    //设置岗位与角色的关系
    void roleAuthorizeWithStation(final String roleId, final String... stationIds);
    //设置帐号与岗位的关系
    void accountAuthorize(final String accountId, final String[] roleIds, final String... permissions);
}
