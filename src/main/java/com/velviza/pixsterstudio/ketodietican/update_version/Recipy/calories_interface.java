package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

/** Marks the host of the recipe filter pages (Allergies, Calories, Ingredients). */
public interface calories_interface {
}
