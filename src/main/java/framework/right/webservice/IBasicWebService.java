/*
 * Generic CRUD contract in which varargs save, update and delete return a String, while lookups
 * return T.
 */
package framework.right.webservice;

import java.util.List;

public interface IBasicWebService<T> {
    public String save(T... vos);

    public String update(T... vos);

    public T get(String id);

    public List<T> getByPage(String searchContent, Integer pageNo, Integer pageSize);

    public String delete(String... ids);
}
