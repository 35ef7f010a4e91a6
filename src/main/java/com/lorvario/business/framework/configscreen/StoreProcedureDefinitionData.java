/*
 * Bean that pairs a numeric id with a stored procedure name. BeanUtils fills both from query rows
 * through the property names id and storeprocedure.
 */
package com.lorvario.business.framework.configscreen;

import com.lorvario.business.configobject.DataBase;

public class StoreProcedureDefinitionData extends DataBase
{
	int Id;
	String  Storeprocedure;
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getStoreprocedure() {
		return Storeprocedure;
	}
	public void setStoreprocedure(String storeprocedure) {
		Storeprocedure = storeprocedure;
	}
	
	

}
