package framework.security.web;

/**
 * 帐号信息标记接口
 */
public interface IAccountInfo {
}
