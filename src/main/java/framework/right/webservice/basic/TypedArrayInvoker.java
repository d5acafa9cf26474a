/*
 * Adjusts CXF bean invocation for bridge methods. When the resolved method is a bridge on the
 * service class, it picks a non-bridge public method with the same name and argument count. It
 * then rebuilds each Object[] argument as an array of that method's parameter component type and
 * invokes that method. Every other call goes straight to BeanInvoker.
 */
package framework.right.webservice.basic;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.cxf.message.Exchange;
import org.apache.cxf.service.invoker.BeanInvoker;
import org.w3c.dom.Element;

/**
 * SOAP服务调用器：泛型接口(如 IBasicWebService&lt;T&gt;)的可变参数被擦除为 Object[]，
 * 调用实现类的桥接方法时会因数组类型不符而失败；此处改调实现类的具体方法并把数组参数转换为其具体类型
 */
public class TypedArrayInvoker extends BeanInvoker {

	public TypedArrayInvoker(Object bean) {
		super(bean);
	}

	@Override
	protected Object performInvocation(Exchange exchange, Object serviceObject, Method m, Object[] paramArray) throws Exception {
		// getMethod throws NoSuchMethodException when the class has no public method with these
		// exact parameter types, and that exception propagates out of the invocation.
		if (serviceObject.getClass().getMethod(m.getName(), m.getParameterTypes()).isBridge()) {
			for (Method target : serviceObject.getClass().getMethods()) {
				if (!target.isBridge() && target.getName().equals(m.getName())
						&& target.getParameterCount() == paramArray.length) {
					Class<?>[] types = target.getParameterTypes();
					for (int i = 0; i < paramArray.length; i++) {
						if (types[i].isArray() && paramArray[i] instanceof Object[]) {
							Object[] values = (Object[]) paramArray[i];
							Class<?> type = types[i].getComponentType();
							Object typed = Array.newInstance(type, values.length);
							Unmarshaller unmarshaller = JAXBContext.newInstance(type).createUnmarshaller();
							for (int j = 0; j < values.length; j++) {
								// 擦除为 Object 的元素按 anyType 读成了 DOM 元素，按具体类型重新解析
								Array.set(typed, j, values[j] instanceof Element
										? unmarshaller.unmarshal((Element) values[j], type).getValue()
										: values[j]);
							}
							paramArray[i] = typed;
						}
					}
					return super.performInvocation(exchange, serviceObject, target, paramArray);
				}
			}
		}
		// Reached for non-bridge methods, and for bridges when no candidate has a matching
		// argument count.
		return super.performInvocation(exchange, serviceObject, m, paramArray);
	}
}
