package com.zallador.model;

/**
 * 首页工具（已由 ToolModel 取代，UtilActivity 仍声明其列表）
 */
public class IndexUtilModel {
}
