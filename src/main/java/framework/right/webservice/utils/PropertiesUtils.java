/*
 * Loads a Properties object from a path on the file system, returning an empty one instead of
 * failing when the path is null, names no regular file (a directory also fails isFile) or cannot
 * be read; missing and unreadable files are logged as warnings.
 */
package framework.right.webservice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * properties 文件读取工具
 */
public class PropertiesUtils {

	private static final Logger logger = LoggerFactory.getLogger(PropertiesUtils.class);

	/**
	 * 读取文件系统中的 properties 文件；文件不存在或读取失败时返回空的 Properties
	 * 
	 * @param filePath 文件路径
	 * @return
	 */
	public static Properties loadProperties(String filePath) {
		Properties properties = new Properties();
		if (filePath == null) {
			return properties;
		}
		File file = new File(filePath);
		if (!file.isFile()) {
			logger.warn("properties文件不存在: " + filePath);
			return properties;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				properties.load(in);
			} finally {
				// Closing in finally releases the stream even when load throws; an IOException
				// from close is caught by the same handler, and keys read before a failure stay in
				// the returned object.
				in.close();
			}
		} catch (IOException e) {
			logger.warn("properties文件读取失败: " + filePath, e);
		}
		return properties;
	}
}
