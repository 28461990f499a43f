/*
 * Holds one row of the letter table as LetterDatabase.getLetter reads it. The comma-separated
 * params, fields and hints columns arrive here already split into arrays.
 */
package com.jp.lettretype.data;

/**
 * One letter of the database. Params are setting keys; fields and hints are names of string
 * resources.
 */
public class Letter {

	private final int id;
	/**
	 * Id of the letter's category; getAllLettersQuery joins this against category._id.
	 */
	private final int catId;
	private final String name;
	private final String fileName;
	private final String templateName;
	/**
	 * The getters hand out these arrays themselves, not copies. An empty column arrives as a
	 * zero-length array.
	 */
	private final String[] params;
	private final String[] fields;
	private final String[] hints;

	Letter(int id, int catId, String name, String fileName, String templateName,
			String[] params, String[] fields, String[] hints) {
		this.id = id;
		this.catId = catId;
		this.name = name;
		this.fileName = fileName;
		this.templateName = templateName;
		this.params = params;
		this.fields = fields;
		this.hints = hints;
	}

	public int getId() {
		return id;
	}

	public int getCatId() {
		return catId;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String[] getParams() {
		return params;
	}

	public String[] getFields() {
		return fields;
	}

	public String[] getHints() {
		return hints;
	}
}
