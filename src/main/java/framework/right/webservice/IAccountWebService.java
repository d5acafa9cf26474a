/*
 * Account service contract that inherits the generic CRUD operations for AccountVO and adds an
 * admin save and an admin page listing that take no search content.
 */
package framework.right.webservice;

import framework.right.vo.AccountVO;

import java.util.List;

public interface IAccountWebService extends IBasicWebService<AccountVO> {

    public String saveAdmin(String... accountVOs);
    
    public List<AccountVO> listDataAdmin(Integer pageNo, Integer pageSize);

    // 重新声明以具体类型返回：泛型接口擦除后的 List 无法在SOAP中传送
    public List<AccountVO> getByPage(String sessionId, Integer pageNo, Integer pageSize);

}
