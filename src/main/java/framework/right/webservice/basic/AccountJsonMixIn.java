package framework.right.webservice.basic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * REST 应答的 JSON 不写账户的密码串（realm 按存储的密码串比对，密码串即凭据）；读入的 JSON 仍取其密码。<br>
 * 由 spring-cxf.xml 的 restObjectMapper 用于 Account 与 AccountVO
 */
@JsonIgnoreProperties(value = { "password", "mobilePassword" }, allowSetters = true)
public abstract class AccountJsonMixIn {
}
