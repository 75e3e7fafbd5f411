package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.filter_recipy_new;

/** Recipe filter screen of the recipes hub: the filter pages of filter_recipy_new. */
public class filter_recipy_latest extends filter_recipy_new {
}
