package com.ralvalor.jce.base.params;

/**
 * 加密参数接口
 *
 * all parameter classes implement this
 */
public interface CipherParameters
{
}
