package com.calnolix.controller;

import com.calnolix.entity.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities (CITY).
 */
public class CityDao {

	/** assigns the new id to the city */
	public void save(City city) {
		EntityManagerHelper.run(true, em -> { em.persist(city); return city; });
	}

	public List<City> findByName(String name) {
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from City p where p.cityName = ?1", City.class)
				.setParameter(1, name).getResultList());
	}

	/** the province id comes as Integer or Object (a combo key); City.provId is a Long */
	public List<City> getCities(Object provId) {
		if (provId == null) {
			return new ArrayList<City>();
		}
		Long id = Long.valueOf(provId.toString());
		return EntityManagerHelper.run(false, em -> em.createQuery(
				"select p from City p where p.provId = ?1 order by p.cityId", City.class)
				.setParameter(1, id).getResultList());
	}
}
