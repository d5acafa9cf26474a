/*
 * 替身 (stand-in): 本机没有 MongoDB 服务器。本类以 de.bwaldvogel:mongo-java-server (内存存储) 在
 * 127.0.0.1:<mongo.port> 上启动一个 MongoDB 协议服务器, 供 session.store=mongoDBSessionDAO 时的 MongoDBSessionDAO 使用。
 * 端口: 第一个参数, 否则系统属性 mongo.port, 否则 27017 (right.properties 的默认值)。Ctrl+C 结束。
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoServerLauncher {

	public static void main(String[] args) throws InterruptedException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("mongo.port", "27017"));
		final MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", port);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				server.shutdown();
			}
		});
		System.out.println("mongo-java-server listening on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
