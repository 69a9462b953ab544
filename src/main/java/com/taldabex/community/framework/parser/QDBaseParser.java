/*
 * Base for server response parsers that sets BaseParser's entityClass, null when none is given,
 * and does nothing after a parse error.
 */
package com.taldabex.community.framework.parser;

import com.selvevio.sdk.framework.parser.BaseParser;

/**
 * 服务器响应数据解析基类
 */
public abstract class QDBaseParser<O> extends BaseParser<O> {

	public QDBaseParser() {
		this.entityClass = null;
	}

	public QDBaseParser(Class<O> entityClass) {
		this.entityClass = entityClass;
	}

	@Override
	protected void afterParseError() {
		
	}
}
