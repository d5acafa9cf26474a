package framework.right.webservice;

import framework.right.vo.AccountVO;

import java.util.List;

public interface IAccountWebService extends IBasicWebService<AccountVO> {

    public String saveAdmin(String... accountVOs);
    
    public List<AccountVO> listDataAdmin(Integer pageNo, Integer pageSize);

}
