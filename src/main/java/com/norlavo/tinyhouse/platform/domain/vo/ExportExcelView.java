/*
 * Spring MVC view that turns a model entry into a downloadable .xls workbook. The controller puts
 * an ExcelExportData under EXCEL_REPORT, buildExcelDocument fills the HSSF workbook from it, and
 * AbstractExcelView then writes that workbook to the response.
 */
package com.norlavo.tinyhouse.platform.domain.vo;

import com.norlavo.tinyhouse.framework.util.date.DateFormatUtil;
import com.norlavo.tinyhouse.framework.util.excel.ExcelExportData;
import com.norlavo.tinyhouse.framework.util.excel.ExcelUtil;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class ExportExcelView extends AbstractExcelView {
	
	public static final String EXCEL_REPORT = "ExcelReport";
	
	private static final Logger log = Logger.getLogger(ExportExcelView.class);

	@Override
	protected void buildExcelDocument(Map<String, Object> map, HSSFWorkbook hssfWorkbook, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("buildExcelDocument()>>>");
		String date = DateFormatUtil.formatFullDateTimeWithNoSymbol(new Date());
		// The name is a fixed prefix plus the current time, formatted without separators.
		String fileName = "pollTopicEstate_" + date;
		// The header is set before the workbook is streamed so the browser saves the response as
		// an attachment.
		response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ".xls");
		// The cast expects an ExcelExportData under EXCEL_REPORT, and any other type throws
		// ClassCastException here.
		ExcelExportData data = ((ExcelExportData) map.get(EXCEL_REPORT));
		 // 数据导出
		 ExcelUtil.excelExport(hssfWorkbook, data);
		 log.debug("buildExcelDocument()<<<");
	}

}
