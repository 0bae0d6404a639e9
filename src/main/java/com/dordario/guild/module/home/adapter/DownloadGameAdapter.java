package com.dordario.guild.module.home.adapter;

/**
 * DownloadFragment only declares a field of this type and never creates or uses it; the list
 * itself is DownloadAdapter.
 */
public class DownloadGameAdapter {
}
