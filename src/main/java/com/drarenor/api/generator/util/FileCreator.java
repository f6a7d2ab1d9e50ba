package com.drarenor.api.generator.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * 文件创建工具类
 */
public final class FileCreator {

	FileCreator() {}
	
	/**
	 * 生成文件夹
	 * @param rootDir 根路径
	 * @param pkgName 包名
	 * @return 生成文件夹路径
	 */
	public static String createDir(String rootDir,String pkgName) {
		// Only the package's dots become separators: "out.gen" with "com.demo" gives
		// out.gen/com/demo.
		// 包名及子包名格式文件夹名
		String filePath = rootDir + File.separator + pkgName.replace(".", File.separator);
		File dir = new File(filePath);
		// The path is returned with a trailing separator, whether or not the directory exists.
		if (!filePath.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}
		if(dir.exists()) {
			return filePath;
		}
		// mkdirs also creates any missing parent directories.
		dir.mkdirs();
		return filePath;
	}
	
	/**
	 * 以 UTF-8 写入文件内容
	 * @param file 目标文件
	 * @param content 文件内容
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void createFile(File file, String content)
			throws FileNotFoundException, IOException {
		Path path = Paths.get(file.toURI());
		// With default options the file is created or truncated; its directory must already exist.
		try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
			writer.append(content);
			writer.flush();
		}
	}
}
