package com.dordario.guild.module.base;

/**
 * Same contract as BaseActivity, for screens that set up their status bar themselves
 * (MainActivity does it with ImmersionBar).
 */
public abstract class BaseNoBarActivity extends BaseActivity {
}
