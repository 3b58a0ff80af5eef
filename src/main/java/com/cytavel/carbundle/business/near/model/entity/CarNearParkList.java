/*
 * A named list type for parking spot entries, with no added behaviour.
 */
package com.cytavel.carbundle.business.near.model.entity;

import java.util.ArrayList;

public class CarNearParkList extends ArrayList<CarNearParkInfo> {
}
