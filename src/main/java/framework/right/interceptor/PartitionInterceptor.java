/*
 * Hibernate interceptor, marked deprecated, that rewrites each SQL string Hibernate is about to
 * prepare by passing it through the inherited realFilter and returning its result.
 */
package framework.right.interceptor;

/**
 * 功能说明 :<br>
 * 表分区拦截器-已废弃
 *
 * @see LayerResourceIntercepter
 */
@Deprecated
public class PartitionInterceptor extends LayerResourceIntercepter {

    private static final long serialVersionUID = 8173175170035451612L;

    private String filter(String sql) {
        return super.realFilter(sql);
    }

    @Override
    public String onPrepareStatement(String sql) {

        return super.realFilter(sql);
    }
}
